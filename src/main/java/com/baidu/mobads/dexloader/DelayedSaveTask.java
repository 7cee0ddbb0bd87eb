package com.baidu.mobads.dexloader;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.nova.supergirl.FixedKeyStringDecoder;

class DelayedSaveTask implements Runnable {
    final AdContainerLoader2.ResultCallback entry;
    final Handler handler;
    final AdContainerLoader2 owner;

    DelayedSaveTask(AdContainerLoader2 ldr,
                           AdContainerLoader2.ResultCallback callback, Handler handler2) {
        this.owner = ldr;
        this.entry = callback;
        this.handler = handler2;
    }

    public void run() {
        try {
            synchronized (AdContainerLoader2.class) {
                this.owner.startLoad(this.entry, this.handler);
            }
        } catch (Throwable ex) {
            String failReason = FixedKeyStringDecoder.decode("");
            failReason += ex.toString();
            this.owner.logger.e(FixedKeyStringDecoder.decode(""), failReason);
            this.owner.sendLoadResult(false);
        } finally {
            // The version is persisted whether or not loading succeeded
            try {
                SharedPreferences.Editor prefEditor = this.owner.getPrefs().edit();
                prefEditor.putString(FixedKeyStringDecoder.decode(""), this.owner.getVersion());
                if (Build.VERSION.SDK_INT >= 9) {
                    prefEditor.apply();
                } else {
                    prefEditor.commit();
                }
            } catch (Throwable prefE) {
                this.owner.logger.e(FixedKeyStringDecoder.decode(""), prefE);
            }
        }
    }
}
