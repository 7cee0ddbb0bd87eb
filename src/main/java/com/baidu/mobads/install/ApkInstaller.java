/*
 * Opens the installer for a downloaded APK and listens for the system's package-added broadcast;
 * when a broadcast names this package it unregisters itself and tells the callback. start does
 * nothing unless autoInstall is set and the file exists.
 */
package com.baidu.mobads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;

/**
 * Opens the system installer for a downloaded APK and tells its callback when the package is added.
 */
public class ApkInstaller extends BroadcastReceiver {
    private final Context context;
    private final String packageName;
    private final File apkFile;
    private final boolean autoInstall;
    private InstallCallback callback;

    public ApkInstaller(Context context, String packageName, File apkFile, boolean autoInstall) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        this.apkFile = apkFile;
        this.autoInstall = autoInstall;
    }

    public void setCallback(InstallCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (!autoInstall || !apkFile.exists()) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Registered before the install starts so the broadcast is not missed; it stays registered
        // until the matching package arrives.
        context.registerReceiver(this, filter);
        XAdSDKFoundationFacade.getInstance().getPackageUtils().installApk(context, apkFile.getAbsolutePath());
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The broadcast's data is a package URI whose scheme-specific part is the package name;
        // broadcasts for other packages are ignored and keep the receiver registered.
        if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
            // Unregisters through the stored application context, the same one used to register.
            context.unregisterReceiver(this);
            if (callback != null) {
                callback.onInstalled(context, packageName);
            }
        }
    }
}
