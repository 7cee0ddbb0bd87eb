/*
 * Abstract base for the splash ad types: it stores the Activity, the container ViewGroup, the
 * position id, the listener and an integer expiry time in public final fields. The constructor
 * sets them once, and the subtypes only forward their arguments to it.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.splash.SplashADListener;

public abstract class SplashAd {
    public final Activity context;
    public final ViewGroup container;
    public final String posId;
    public final SplashADListener splashADListener;
    public final int expireTime;

    public SplashAd(Activity context, ViewGroup container, String posId, SplashADListener splashADListener, int expireTime) {
        this.context = context;
        this.container = container;
        this.posId = posId;
        this.splashADListener = splashADListener;
        this.expireTime = expireTime;
    }
}
