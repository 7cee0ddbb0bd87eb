/*
 * Interstitial variant that also carries a message and a numeric reason alongside the activity,
 * placement id and listener.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public class FallbackInterstitialAd extends InterstitialAd {
    public final String message;
    public final int reason;

    public FallbackInterstitialAd(Activity context, String posId, IAdListener listener, String message, int reason) {
        super(context, posId, listener);
        this.message = message;
        this.reason = reason;
    }
}
