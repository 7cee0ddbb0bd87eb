/*
 * Wraps PackageManager and intent calls for checking, launching and installing apps, and for
 * reading an APK file's package name. The launch and install intents carry FLAG_ACTIVITY_NEW_TASK,
 * so they can be started from a context that is not an activity.
 */
package com.baidu.mobads.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;

import java.io.File;

public class PackageUtils implements IXAdPackageUtils {

    @Override
    public boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws for a package that is not installed, and the catch turns that
            // into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launch intent, or one that is not installed, gives null, and nothing
        // is started.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the file by a file URI with the APK MIME type, so the system's package installer
        // handles it.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public ApkInfo getLocalApkFileInfo(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        // A file that cannot be parsed as a package gives null instead of an ApkInfo.
        return info == null ? null : new ApkInfo(info.packageName);
    }

    /** Whether the app may have downloaded APKs installed. */
    @Override
    public boolean isDownloadAllowed(Context context) {
        // canRequestPackageInstalls reports whether this app is allowed to request package
        // installs.
        return context.getPackageManager().canRequestPackageInstalls();
    }
}
