/*
 * Each request form-encodes the parameters as UTF-8, POSTs them with 15-second connect and read
 * timeouts plus any extra headers, and reads the whole answer as UTF-8. The callback receives
 * onSuccess with the body, or onFailure with whatever was thrown, including an IOException for any
 * status other than 200. An exception thrown from onSuccess itself also ends in onFailure, and a
 * null callback is allowed.
 */
package com.vivo.unionsdk.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Posts form parameters to an address on the calling thread and hands the answer to a callback. */
public class NetworkRequester {

    public interface Callback {
        void onSuccess(String body);

        void onFailure(Exception e);
    }

    public static void request(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        HttpURLConnection connection = null;
        try {
            // Encoding runs before connecting, so a null params map fails into onFailure without
            // opening a connection.
            byte[] body = encode(params).getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Set before the custom headers, so a Content-Type among them replaces this one.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // A 201 or 204 also counts as a failure here.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            String answer = readAll(connection.getInputStream());
            if (callback != null) {
                callback.onSuccess(answer);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        } finally {
            if (connection != null) {
                // Runs after both success and failure and releases the connection.
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // String.valueOf turns a null key into the text null instead of throwing.
            sb.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=');
            // A null value leaves nothing after the equals sign, so a=1 followed by b=null gives
            // a=1&b=.
            if (param.getValue() != null) {
                sb.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte character split across two
            // reads stays whole.
            return out.toString("UTF-8");
        }
    }
}
