/*
 * Interstitial variant that adds nothing beyond passing its arguments to InterstitialAd.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public class CommonInterstitialAd extends InterstitialAd {
    public CommonInterstitialAd(Activity context, String posId, IAdListener listener) {
        super(context, posId, listener);
    }
}
