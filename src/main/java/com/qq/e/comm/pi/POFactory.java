/*
 * Factory the plugin supplies; it creates the splash view (NSPVI) and the native video delegate
 * (NVADI), each bound to an app id and a placement id.
 */
package com.qq.e.comm.pi;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.adevent.ADListener;

/**
 * 插件的对象工厂，由PM从插件中加载
 */
public interface POFactory {

    NSPVI getNativeSplashAdView(Activity activity, String appId, String posId);

    NVADI getNativeVideoADDelegate(Context context, String appId, String posId, ADListener listener);
}
