package com.baidu.mobads.production.e;

import android.view.ViewGroup;

import com.nova.supergirl.FixedKeyStringDecoder;

class d implements Runnable {
    final b a;
    d(b slot) {
        this.a = slot;
    }

    @Override
    public void run() {
        a.x.d(FixedKeyStringDecoder.decode(""));
        try {
            if (a.e.getParent() != null) {
                ((ViewGroup)a.e.getParent()).removeView(a.e);
            }

            a.e.removeAllViews();
        } catch (Exception ex) {
            a.x.d(FixedKeyStringDecoder.decode(""), ex);
        }
    }
}
