/*
 * Listens for broadcasts and, on the first one received while a network connection exists, cancels
 * the ad scheduler's pending work and then reloads the ad config.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.manager.AdScheduler;
import com.vivo.mobilead.util.VADLog;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Set on the first broadcast seen with a connection and never cleared, so each receiver
     * instance triggers at most one reload.
     */
    private boolean reloaded = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        if (this.reloaded) {
            VADLog.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            return;
        }
        // A broadcast with no connection leaves the flag false, so a later connected broadcast
        // still triggers the reload.
        if (NetUtils.getConnectionType(context) != NetUtils.TYPE_NONE) {
            VADLog.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            // The flag is set before the scheduler calls, so the reload is not repeated even if
            // those calls throw.
            this.reloaded = true;
            AdScheduler.getInstance().cancelPending();
            AdScheduler.getInstance().reloadConfig();
        }
    }
}
