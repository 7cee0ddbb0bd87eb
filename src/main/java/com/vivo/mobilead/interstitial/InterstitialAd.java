/*
 * Base for interstitial ad variants, holding the activity, placement id and listener as public
 * fields fixed at construction.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public abstract class InterstitialAd {
    public final Activity context;
    public final String posId;
    public final IAdListener listener;

    public InterstitialAd(Activity context, String posId, IAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }
}
