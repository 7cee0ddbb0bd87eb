/*
 * Abstract base for network requests typed by their parsed result: the method code, URL and
 * callback are fixed at construction, while subclasses supply the parameters and turn a Response
 * into a T.
 */
package com.vivo.mobilead.net;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.error.AdException;

import java.util.Map;

public abstract class Request <T> extends BaseTask {
    private int e = 10000;
    private final String url;
    private Callback callback;
    private final int method;
    private boolean d = false;

    public Request(int method, String url, Callback callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    public abstract T parseResponse(Response response) throws AdException;

    public String getUrl() {
        return this.url;
    }

    public String getParamsEncoding() {
        // Computed again by StringDecryptor.decrypt on every call.
        return StringDecryptor.decrypt("", "");
    }

    public int getMethod() {
        return this.method;
    }

    public abstract Map<String, String> getParams();
}
