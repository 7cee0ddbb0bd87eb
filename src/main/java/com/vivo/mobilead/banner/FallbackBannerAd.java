/*
 * Banner variant that also carries a message and a numeric reason alongside the activity,
 * placement id and listener.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;

public class FallbackBannerAd extends BannerAd {
    public final String message;
    public final int reason;

    public FallbackBannerAd(Activity context, String posId, IAdListener bannerAdListener, String message, int reason) {
        super(context, posId, bannerAdListener);
        this.message = message;
        this.reason = reason;
    }
}
