package com.vivo.mobilead.util;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.vivo.ic.BaseLib;

public class f {

    public static String a() {
        return Build.DISPLAY;
    }

    public static long b() {
        return SystemClock.elapsedRealtime();
    }

    public static String e() {
        return Settings.Secure.getString(BaseLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
