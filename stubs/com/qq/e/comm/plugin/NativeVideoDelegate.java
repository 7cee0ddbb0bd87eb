/*
 * Stand-in for the plugin's native video ad delegate: loadAd(n) reports n ads loaded at once.
 */
package com.qq.e.comm.plugin;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NVADI;

import java.util.ArrayList;
import java.util.List;

class NativeVideoDelegate implements NVADI {
    private final ADListener listener;

    NativeVideoDelegate(ADListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(int count) {
        List<NativeMediaADData> ads = new ArrayList<NativeMediaADData>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeMediaADData() {
            });
        }
        listener.onADEvent(new ADEvent(2, new Object[]{ads}));
    }

    @Override
    public void setBrowserType(int browserType) {
        // the stand-in opens no landing pages
    }

    @Override
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        // the stand-in downloads nothing
    }
}
