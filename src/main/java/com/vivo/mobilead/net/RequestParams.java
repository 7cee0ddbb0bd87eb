package com.vivo.mobilead.net;

import android.os.Build;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.manager.VivoAdManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {
    /**
     * URL-encodes s. On any failure, a null s included, s comes back unchanged, so callers may get
     * raw text.
     */
    public static String a(String s) {
        try {
            return URLEncoder.encode(s, StringDecryptor.decrypt("", ""));
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * A null or empty key returns base unchanged. When param splits into more than one piece, the
     * first piece goes under key and the rest is parsed as pairs and appended one by one.
     */
    public static String a(String base, String key, String param) {
        if(TextUtils.isEmpty(key)) {
            return base;
        } else {
            String[] arrays = null;
            if(param != null && param.trim().length() > 0) {
                arrays = param.split(StringDecryptor.decrypt("", ""));
            }

            if(arrays != null && arrays.length > 1) {
                String query = appendEncoded(base, key, arrays[0]);
                // Skips arrays[0] plus exactly one character, so this assumes the separator match
                // is one character long.
                Map<String, String> parsed = parseQuery(param.substring(arrays[0].length() + 1));
                return appendParams(query, parsed);
            } else {
                return appendEncoded(base, key, param);
            }
        }
    }

    /**
     * A null base or null map returns base unchanged, and entries with a null key are skipped.
     * Pairs are appended in the map's iteration order, which for the HashMap from parseQuery is
     * unspecified.
     */
    public static String appendParams(String baseURL, Map<String, String> params) {
        if(baseURL != null && params != null) {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if(key != null) {
                    baseURL = a(baseURL, key, value);
                }
            }

            // replaceFirst treats its first argument as a regular expression, not as plain text.
            if(baseURL.contains(StringDecryptor.decrypt("", ""))) {
                return baseURL;
            } else {
                baseURL = baseURL.replaceFirst(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                return baseURL;
            }
        } else {
            return baseURL;
        }
    }

    /**
     * A null map is ignored. Map.put overwrites any value the caller already set under the same
     * key. An exception stops filling midway: entries put before it stay, the rest are missing.
     */
    public static void addCommonParams(Map<String, String> params) {
        if(params != null) {
            try {
                params.put(StringDecryptor.decrypt("", ""), a(Build.VERSION.RELEASE));
                params.put(StringDecryptor.decrypt("", ""), a(String.valueOf(Build.VERSION.SDK_INT)));
                params.put(StringDecryptor.decrypt("", ""), a(String.valueOf(Build.MANUFACTURER)));
                params.put(StringDecryptor.decrypt("", ""), a(String.valueOf(System.currentTimeMillis())));
                // Some values pass through a() and some go in as given, so the encoding differs
                // per key.
                params.put(StringDecryptor.decrypt("", ""), String.valueOf(Build.MODEL));
                params.put(StringDecryptor.decrypt("", ""), a(String.valueOf(com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).screenWidth())));
                params.put(StringDecryptor.decrypt("", ""), a(com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).networkOperator()));
                params.put(StringDecryptor.decrypt("", ""), String.valueOf(com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).screenHeight()));
                params.put(StringDecryptor.decrypt("", ""), a(String.valueOf(NetUtils.getConnectionType(BaseLib.getContext()))));
                params.put(StringDecryptor.decrypt("", ""), "2604");
                params.put(StringDecryptor.decrypt("", ""), a(String.valueOf(VivoAdManager.getInstance().getVivoAppID())));
                String imei = com.vivo.ic.device.DeviceIdUtils.getImei(BaseLib.getContext());
                // An empty device id, or one equal to the given string, is replaced by the UfsId.
                if(TextUtils.isEmpty(imei) || StringDecryptor.decrypt("", "").equals(imei)) {
                    imei = com.vivo.mobilead.manager.UfsIdManager.getInstance().getUfsId();
                }

                params.put(StringDecryptor.decrypt("", ""), a(imei));
                params.put(StringDecryptor.decrypt("", ""), a(com.vivo.mobilead.util.SystemInfo.buildDisplay()));
                params.put(StringDecryptor.decrypt("", ""), a(com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).language()));
                params.put(StringDecryptor.decrypt("", ""), com.vivo.mobilead.util.AppInfo.versionName(BaseLib.getContext()));
                if(!TextUtils.isEmpty(String.valueOf(com.vivo.mobilead.util.SystemInfo.elapsedRealtime()))) {
                    params.put(StringDecryptor.decrypt("", ""), String.valueOf(com.vivo.mobilead.util.SystemInfo.elapsedRealtime()));
                }

                // The optional values below get a key only when they are non-empty; an absent
                // value leaves no key at all.
                String ip = com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).wifiIp();
                if(!TextUtils.isEmpty(ip)) {
                    params.put(StringDecryptor.decrypt("", ""), a(ip));
                }

                String userAgent = com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).userAgent();
                if(!TextUtils.isEmpty(userAgent)) {
                    params.put(StringDecryptor.decrypt("", ""), a(userAgent));
                }

                String qaidTemp = com.vivo.mobilead.util.SystemInfo.androidId();
                if(!TextUtils.isEmpty(qaidTemp)) {
                    params.put(StringDecryptor.decrypt("", ""), qaidTemp);
                }

                String mac = com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).macAddress();
                // RSSI is sent only together with a MAC address.
                if(!TextUtils.isEmpty(mac)) {
                    params.put(StringDecryptor.decrypt("", ""), a(mac));
                    params.put(StringDecryptor.decrypt("", ""), String.valueOf(com.vivo.mobilead.util.DeviceInfo.of(BaseLib.getContext()).wifiRssi()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null key returns base. A failed encoding leaves the raw text. Java string concatenation
     * appends a null param as the four letters "null".
     */
    private static String appendEncoded(String base, String key, String param) {
        if(key == null) {
            return base;
        } else {
            try {
                key = URLEncoder.encode(key, StringDecryptor.decrypt("", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if(param != null) {
                try {
                    param = URLEncoder.encode(param, StringDecryptor.decrypt("", ""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return base + StringDecryptor.decrypt("", "") + key + StringDecryptor.decrypt("", "") + param;
        }
    }

    /**
     * A null or blank query gives an empty map. Groups 1 and 2 of each match become the key and
     * value, kept as matched rather than decoded. A repeated key keeps its last value.
     */
    private static Map<String, String> parseQuery(String query) {
        HashMap query_pairs = new HashMap();
        if(query != null && query.trim().length() > 0) {
            Pattern pairs = Pattern.compile(StringDecryptor.decrypt("", ""));
            Matcher params = pairs.matcher(query);

            while(params.find()) {
                query_pairs.put(params.group(1), params.group(2));
            }
        }

        return query_pairs;
    }
}
