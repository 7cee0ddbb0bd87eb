package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class VersionUtils {

    /** The installed version code of a package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The version name of the app itself, null when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A null or empty value gives the default. Otherwise only "true", in any case, gives true;
     * "yes" or "1" give false.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value);
    }

    /** Whether the service app can be bound without bringing it to the front first. */
    public static boolean isSupported() {
        // True on API 25 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isToastSuppressed() {
        return false;
    }
}
