/*
 * Describes the host app from the given app id and context: the id, package name, display label
 * and version name.
 */
package com.qq.e.comm.managers.status;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 接入SDK的应用的信息
 */
public class APPStatus {
    private final String appId;
    private final Context context;

    public APPStatus(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public String getAPPID() {
        return appId;
    }

    /** 应用的包名 */
    public String getAPPName() {
        return context.getPackageName();
    }

    /** 应用显示的名字 */
    public String getAPPRealName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getAPPVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager cannot find the package.
            return null;
        }
    }
}
