/*
 * Abstract base for the native ad types: it keeps the Activity, position id and listener passed to
 * its constructor in public final fields.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;

public abstract class NativeAd {
    public final Activity context;
    public final String posId;
    public final NativeAdListener listener;

    public NativeAd(Activity context, String posId, NativeAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }
}
