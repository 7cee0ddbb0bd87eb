/*
 * A SplashAd subtype that adds nothing; its constructor forwards the Activity, container, position
 * id, listener and expiry time to SplashAd.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashADListener;

public class CommonSplashAd extends SplashAd {
    public CommonSplashAd(Activity context, ViewGroup container, String posId, SplashADListener splashADListener, int expireTime) {
        super(context, container, posId, splashADListener, expireTime);
    }
}
