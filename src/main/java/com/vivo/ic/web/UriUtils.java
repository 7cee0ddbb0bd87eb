/*
 * Static helpers for bridge URLs and request JSON: they read a URI path, two query parameters, a
 * scheme prefix, one JSON string field and a numeric URL kind. Each is keyed by a string from
 * StringDecryptor.decrypt.
 */
package com.vivo.ic.web;

import android.net.Uri;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;

import org.json.JSONObject;

public class UriUtils {

    /**
     * Removes every occurrence of a decrypted substring from the path; a URI without a path gives
     * null.
     */
    public static String getUriPath(String uri) {
        Uri myuri = Uri.parse(uri);
        String myPath = myuri.getPath();
        if (myPath == null) {
            return null;
        }
        return myPath.replace(StringDecryptor.decrypt("",""), "");
    }

    public static String getJsonParam(String uri) {
        return Uri.parse(uri).getQueryParameter(StringDecryptor.decrypt("",""));
    }

    public static String getCallbackIdParam(String uri) {
        return Uri.parse(uri).getQueryParameter(StringDecryptor.decrypt("",""));
    }

    public static boolean isUrlScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(StringDecryptor.decrypt("",""));
    }

    /**
     * Returns null for empty input, invalid JSON or a missing field, because the JSONException
     * from getString is caught.
     */
    public static String getJsonStringField(String requestJson) {
        if (TextUtils.isEmpty(requestJson)) {
            return null;
        }
        String field = null;
        try {
            JSONObject jsonObject = new JSONObject(requestJson);
            field = jsonObject.getString(StringDecryptor.decrypt("",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return field;
    }

    /**
     * The substrings are tested in order and the first match wins, so a URL containing both the
     * first and second marker is kind 1. The url must be non-null.
     */
    public static int getUrlKind(String url) {
        if (url.contains(StringDecryptor.decrypt("",""))) {
            return 1;
        } else if (url.contains(StringDecryptor.decrypt("",""))) {
            return 2;
        } else if (url.contains(StringDecryptor.decrypt("",""))) {
            return 3;
        }

        return 0; // no kind
    }
}
