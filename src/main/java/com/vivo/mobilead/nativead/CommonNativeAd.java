/*
 * A NativeAd subtype that adds nothing; its constructor passes the Activity, position id and
 * listener to NativeAd.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

public class CommonNativeAd extends NativeAd {
    public CommonNativeAd(Activity context, String posId, NativeAdListener listener) {
        super(context, posId, listener);
    }
}
