/*
 * Wraps a Context to read device values on demand: the network operator, the screen size in
 * pixels, the default locale's language, Wi-Fi signal strength, IP and MAC, and the http.agent
 * property. Each call queries the system again. The Wi-Fi getters share wifiInfo(), so a missing
 * manager or missing connection info gives null, or 0 for the RSSI.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo of(Context context) {
        return new DeviceInfo(context);
    }

    public String networkOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the telephony service is unavailable.
        return tm == null ? null : tm.getNetworkOperator();
    }

    public int screenWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int screenHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public String language() {
        return Locale.getDefault().getLanguage();
    }

    public int wifiRssi() {
        WifiInfo info = wifiInfo();
        return info == null ? 0 : info.getRssi();
    }

    public String wifiIp() {
        WifiInfo info = wifiInfo();
        // An address of 0 means there is no address and returns null.
        if (info == null || info.getIpAddress() == 0) {
            return null;
        }
        int ip = info.getIpAddress();
        // The int holds the first octet in its lowest byte, so 0x04030201 prints as 1.2.3.4.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public String userAgent() {
        return System.getProperty("http.agent");
    }

    public String macAddress() {
        WifiInfo info = wifiInfo();
        return info == null ? null : info.getMacAddress();
    }

    WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
