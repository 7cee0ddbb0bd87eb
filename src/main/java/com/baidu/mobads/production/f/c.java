/*
 * Runnable posted by b.s() on the UI thread. It clears the showing flag, empties e and D, and
 * removes D from the decor view. Any failure is logged and swallowed.
 */
package com.baidu.mobads.production.f;

import android.view.ViewGroup;

import com.nova.supergirl.FixedKeyStringDecoder;

class c implements Runnable {
    final b a;

    c(b interstitialAd) {
        this.a = interstitialAd;
    }

    @Override
    public void run() {
        a.x.d(FixedKeyStringDecoder.decode(""));
        a.B = false;

        try {
            a.e.removeAllViews();
            ViewGroup decorView = a.b(a.e.getContext());
            a.D.removeAllViews();
            decorView.removeView(a.D);
        } catch (Exception e) {
            a.x.d(FixedKeyStringDecoder.decode(""), e);
        }

    }
}
