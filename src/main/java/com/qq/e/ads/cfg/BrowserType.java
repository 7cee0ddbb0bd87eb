/*
 * Landing-page browser choices, each with a fixed int code returned by value().
 */
package com.qq.e.ads.cfg;

/**
 * 广告落地页的浏览器类型
 */
public enum BrowserType {
    Default(0), Inner(1), Sys(2);

    private final int value;

    BrowserType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
