/*
 * A SplashAd that also carries a message and an integer reason, set once in its constructor after
 * SplashAd has stored the Activity, container, position id, listener and expiry time.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashADListener;

public class FallbackSplashAd extends SplashAd {
    public final String message;
    public final int reason;

    public FallbackSplashAd(Activity context, ViewGroup container, String posId, SplashADListener splashADListener, int expireTime, String message, int reason) {
        super(context, container, posId, splashADListener, expireTime);
        this.message = message;
        this.reason = reason;
    }
}
