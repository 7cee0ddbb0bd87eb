package com.baidu.mobads.production.e;

import android.graphics.Color;
import android.view.View;

import com.nova.supergirl.FixedKeyStringDecoder;

class c implements Runnable {
    final b a;
    c(b slot) {
        this.a = slot;
    }
    @Override
    public void run() {
        if (a.s()) {
            a.e.setBackgroundColor(Color.argb(0x33, 0, 0, 0));
        }

        if (a.currentContainer.getAdView() != null) {
            a.currentContainer.getAdView().setVisibility(View.VISIBLE);
        }

        if (a.w()) {
            a.x.d(FixedKeyStringDecoder.decode(""));
            a.y();
            a.e.addView(a.x(), a.z());
        }
    }
}
