/*
 * Sends a crash that CrashHandler saved in an earlier run, then wipes the handler's preferences.
 * An empty or missing tag means nothing was saved, so nothing is sent or cleared. Exceptions are
 * logged rather than thrown, which leaves an unsent record for the next start.
 */
package com.baidu.mobads.dexloader;

import android.text.TextUtils;

import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

class ReportRunnable implements Runnable {

    final CrashHandler crashHandler;

    ReportRunnable(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    public void run() {
        try {
            String errPkg = this.crashHandler.getStringPref(FixedKeyStringDecoder.decode(""));
            String errTicket = this.crashHandler.getStringPref(FixedKeyStringDecoder.decode(""));
            if (!TextUtils.isEmpty(errPkg)) {
                AdEventManager.getInstance().reportCrash(this.crashHandler.getStringPref(FixedKeyStringDecoder.decode("")), errPkg, errTicket);
                // Runs only after reportCrash returns. clear() removes every key in that
                // preferences file, not only the crash entries.
                this.crashHandler.clearPrefs();
            }
        } catch (Exception ex) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(ex);
        }
    }
}
