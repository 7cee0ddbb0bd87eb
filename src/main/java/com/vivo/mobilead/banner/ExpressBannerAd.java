/*
 * Banner variant that adds nothing beyond passing its three arguments to BannerAd.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public class ExpressBannerAd extends BannerAd {
    public ExpressBannerAd(Activity context, String posId, IAdListener bannerAdListener) {
        super(context, posId, bannerAdListener);
    }
}
