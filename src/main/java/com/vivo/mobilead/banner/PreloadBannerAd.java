/*
 * Banner variant that adds nothing beyond passing its three arguments to BannerAd.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public class PreloadBannerAd extends BannerAd {
    public PreloadBannerAd(Activity context, String posId, IAdListener bannerAdListener) {
        super(context, posId, bannerAdListener);
    }
}
