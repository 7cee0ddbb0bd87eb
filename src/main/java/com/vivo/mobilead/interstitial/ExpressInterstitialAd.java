/*
 * Interstitial variant that adds nothing beyond passing its arguments to InterstitialAd.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public class ExpressInterstitialAd extends InterstitialAd {
    public ExpressInterstitialAd(Activity context, String posId, IAdListener listener) {
        super(context, posId, listener);
    }
}
