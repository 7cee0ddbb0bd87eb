package com.vivo.mobilead.b;

import com.nova.supergirl.StringDecryptor;

import java.util.Map;

public abstract class j <T> extends k {
    private int e = 10000;
    private final String b;
    private c c;
    private final int a;
    private boolean d = false;

    public j(int type, String url, c options) {
        this.a = type;
        this.b = url;
        this.c = options;
    }

    public abstract T a(d response) throws b;

    public String a() {
        return this.b;
    }

    public String c() {
        return StringDecryptor.decrypt("", "");
    }

    public int d() {
        return this.a;
    }

    public abstract Map<String, String> b();
}
