package com.baidu.mobads.event;

import android.content.Context;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.net.URLEncoder;

/**
 * The SDK's event reporter: sends exceptions, crashes and download results to the ad service's log address.
 */
public class AdEventManager {
    // the ad service's log address: not part of this build, so each report ends on its error path
    private static final String LOG_URL = "";
    private static final AdEventManager instance = new AdEventManager();

    public static AdEventManager getInstance() {
        return instance;
    }

    public void report(String msg) {
        send("type", "exception", "msg", msg);
    }

    public void reportCrash(String stackTrace, String errPkg, String errTicket) {
        send("type", "crash", "pkg", errPkg, "ticket", errTicket, "stack", stackTrace);
    }

    public void onDownloadCompleted(Context context, AdApkTask task) {
        send("type", "download", "status", "completed", "pk", task.packageName, "qk", task.getQk(),
                "adid", task.getAdId(), "size", String.valueOf(task.fileSize));
    }

    public void onDownloadFailed(AdApkTask task) {
        send("type", "download", "status", "failed", "pk", task.packageName, "qk", task.getQk(),
                "adid", task.getAdId(), "url", task.targetUrl);
    }

    private void send(String... pairs) {
        StringBuilder url = new StringBuilder(LOG_URL).append('?');
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                url.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
            }
        } catch (Exception e) {
            return;
        }
        XAdSDKFoundationFacade.getInstance().getURIUitls().pintHttpInNewThread(url.toString());
    }
}
