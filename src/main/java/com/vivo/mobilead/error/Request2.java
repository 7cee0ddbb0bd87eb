package com.vivo.mobilead.error;

import com.nova.supergirl.StringDecryptor;

import java.util.Map;

public abstract class Request2 <T> extends BaseTask {
    private int e = 10000;
    private final String b;
    private Callback c;
    private final int a;
    private boolean d = false;

    public Request2(int type, String url, Callback options) {
        this.a = type;
        this.b = url;
        this.c = options;
    }

    public abstract T parseResponse(Response2 response) throws AdException;

    public String getBody() {
        return this.b;
    }

    public String getParamsEncoding() {
        return StringDecryptor.decrypt("", "");
    }

    public int getMethod() {
        return this.a;
    }

    public abstract Map<String, String> getHeaders();
}
