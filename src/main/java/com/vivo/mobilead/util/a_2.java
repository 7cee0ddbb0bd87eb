package com.vivo.mobilead.util;

import android.net.wifi.WifiInfo;

import com.vivo.ic.BaseLib;

public class a_2 {
    private static a_2 instance;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public String d() {
        WifiInfo info = com.vivo.mobilead.util.d.a(BaseLib.getContext()).wifiInfo();
        return info == null ? null : info.getMacAddress();
    }
}
