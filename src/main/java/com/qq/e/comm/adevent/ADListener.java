/*
 * Single callback through which the plugin passes ad events to the SDK.
 */
package com.qq.e.comm.adevent;

/**
 * SDK交给插件的监听器，插件通过它报告广告事件
 */
public interface ADListener {
    void onADEvent(ADEvent event);
}
