/*
 * Static readers for the build display string, the time since boot including deep sleep, and the
 * ANDROID_ID secure setting read through BaseLib's Context.
 */
package com.vivo.mobilead.util;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.vivo.ic.BaseLib;

public class SystemInfo {

    public static String buildDisplay() {
        return Build.DISPLAY;
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String androidId() {
        return Settings.Secure.getString(BaseLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
