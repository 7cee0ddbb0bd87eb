/*
 * A NativeAd subtype that adds nothing; its constructor hands the Activity, position id and
 * listener to NativeAd unchanged.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

public class PreloadNativeAd extends NativeAd {
    public PreloadNativeAd(Activity context, String posId, NativeAdListener listener) {
        super(context, posId, listener);
    }
}
