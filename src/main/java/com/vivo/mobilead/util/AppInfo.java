/*
 * Reads the running app's own version name from PackageManager.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null when PackageManager cannot find the package, so callers must handle a missing
            // version.
            return null;
        }
    }
}
