/*
 * Base for banner ad variants, holding the activity, placement id and listener as public fields
 * fixed at construction.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public abstract class BannerAd {
    public final Activity context;
    public final String posId;
    public final IAdListener bannerAdListener;

    public BannerAd(Activity context, String posId, IAdListener bannerAdListener) {
        this.context = context;
        this.posId = posId;
        this.bannerAdListener = bannerAdListener;
    }
}
