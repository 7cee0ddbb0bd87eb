/*
 * A NativeAd that also carries a message string and an integer reason, both set once in the
 * constructor after NativeAd stores its fields.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

public class FallbackNativeAd extends NativeAd {
    public final String message;
    public final int reason;

    public FallbackNativeAd(Activity context, String posId, NativeAdListener listener, String message, int reason) {
        super(context, posId, listener);
        this.message = message;
        this.reason = reason;
    }
}
