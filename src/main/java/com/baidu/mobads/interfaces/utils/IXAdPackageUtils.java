/*
 * Package helpers: check whether an app is installed, open or install apps, read a local APK's
 * package name, and check whether downloading is allowed.
 */
package com.baidu.mobads.interfaces.utils;

import android.content.Context;

public interface IXAdPackageUtils {
    boolean isInstalled(Context context, String packageName);

    void openApp(Context context, String packageName);

    void installApk(Context context, String path);

    ApkInfo getLocalApkFileInfo(Context context, String path);

    /**
     * Holds the package name read from a local APK file.
     */
    class ApkInfo {
        public String packageName;

        public ApkInfo(String packageName) {
            this.packageName = packageName;
        }
    }

    boolean isDownloadAllowed(Context context);
}
