/*
 * Runs one container load on whatever thread executes it, with every task serialized by a lock on
 * the AdContainerLoader class. Any Throwable from startLoad is logged, with its text appended to a
 * decoded prefix, and is reported as a failed load through sendLoadResult(false). After that, the
 * loader's version string is written to its preferences whatever the outcome.
 */
package com.baidu.mobads.dexloader;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.nova.supergirl.FixedKeyStringDecoder;

class ContainerLoadTask implements Runnable {
    final AdContainerLoader.ResultCallback callback;
    final Handler handler;
    final AdContainerLoader owner;

    ContainerLoadTask(AdContainerLoader loader,
                           AdContainerLoader.ResultCallback callback, Handler handler) {
        this.owner = loader;
        this.callback = callback;
        this.handler = handler;
    }

    public void run() {
        try {
            // The lock is the class object rather than the owner instance, so two tasks never run
            // startLoad at the same time, even for different loaders.
            synchronized (AdContainerLoader.class) {
                this.owner.startLoad(this.callback, this.handler);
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
                // apply() exists from API 9 and writes asynchronously; older systems fall back to
                // the blocking commit().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    prefEditor.apply();
                } else {
                    prefEditor.commit();
                }
            } catch (Throwable prefE) {
                // A failure to save the version is only logged, so run never throws.
                this.owner.logger.e(FixedKeyStringDecoder.decode(""), prefE);
            }
        }
    }
}
