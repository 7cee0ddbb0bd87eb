/*
 * Stand-in for the ad service's remotely loaded plugin: the factory that PM loads by the name
 * written in the asset plugin file (src/main/assets/plugins/plugin). It serves one ad at once,
 * from no server, and reports its events through the ADListener the SDK gives it.
 */
package com.qq.e.comm.plugin;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.pi.NVADI;
import com.qq.e.comm.pi.POFactory;

public class POFactoryImpl implements POFactory {

    @Override
    public NSPVI getNativeSplashAdView(Activity activity, String appId, String posId) {
        return new SplashView(activity);
    }

    @Override
    public NVADI getNativeVideoADDelegate(Context context, String appId, String posId, ADListener listener) {
        return new NativeVideoDelegate(listener);
    }
}
