/*
 * Observes the creative download. On completion it logs, then calls f(A + B) directly if already
 * on the main thread, or posts d(this) to a main-looper handler otherwise. On error it logs and
 * reports failure through notifyFailure. All other states are ignored.
 */
package com.baidu.mobads.production.g;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.Observable;
import java.util.Observer;

class c implements Observer {
    final a a;

    c(a splashAd) {
        this.a = splashAd;
    }

    @Override
    public void update(Observable observable, Object data) {
        IOAdDownloader downloader = (IOAdDownloader) observable;
        if (downloader.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            Log.e(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                a
                        .f(a.A
                                + a.B);
            } else {
                Handler handler = new Handler(a.y.getMainLooper());
                handler.post(new d(this));
            }
        } else if (downloader.getState() == IOAdDownloader.DownloadStatus.ERROR) {
            // An error only logs and reports failure; no retry is attempted here.
            Log.e(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            a.notifyFailure(FixedKeyStringDecoder.decode(""));
        }

    }
}
