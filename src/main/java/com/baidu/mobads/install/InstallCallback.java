/*
 * Called once the task's package is installed; opens that app only when the task's autoOpen flag,
 * set through setAdInfo, is true.
 */
package com.baidu.mobads.install;

import android.content.Context;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/**
 * Opens the installed app when its task asks for it.
 */
public class InstallCallback {
    private final AdApkTask task;

    public InstallCallback(AdApkTask task) {
        this.task = task;
    }

    public void onInstalled(Context context, String packageName) {
        if (task.isAutoOpen()) {
            XAdSDKFoundationFacade.getInstance().getPackageUtils().openApp(context, packageName);
        }
    }
}
