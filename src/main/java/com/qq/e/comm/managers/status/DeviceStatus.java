/*
 * Reads the device's state on each call from Build, settings, resources and system services. It
 * covers the Android id, language, screen size and density, API level, orientation, operator code,
 * network type, last known network location and GSM cell ids. The location and cell reads catch
 * SecurityException, so a missing permission gives null or an empty map instead of a crash. The
 * operator and network reads return null when the service or the active network is missing.
 */
package com.qq.e.comm.managers.status;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设备信息；读不到的项为null
 */
public class DeviceStatus {
    /**
     * Build.MODEL, read once when the object is created.
     */
    public final String model = Build.MODEL;
    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public String getPlainDid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getDeviceWidth() {
        // Pixels from the resources' current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getDeviceHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getDeviceDensity() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int getScreenOrientation() {
        // A Configuration orientation constant, for example 1 for portrait and 2 for landscape.
        return context.getResources().getConfiguration().orientation;
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null only when there is no telephony service.
        return tm == null ? null : tm.getNetworkOperator();
    }

    /** 当前网络的类型名 */
    public String getDataNet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // For example "WIFI" or "MOBILE". Null when there is no active network.
        return info == null ? null : info.getTypeName();
    }

    public Double getLat() {
        // Each call does its own lookup, so getLat and getLng may come from different fixes.
        Location location = getLocation();
        return location == null ? null : location.getLatitude();
    }

    public Double getLng() {
        Location location = getLocation();
        return location == null ? null : location.getLongitude();
    }

    /** 基站的lac和cellid，读不到时为空 */
    public Map<String, String> getLacAndCeilId() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only GSM cell locations are read. Any other kind, or none, leaves the map empty.
            if (tm != null && tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
                // Values are stored as strings. GsmCellLocation reports an unknown lac or cid as
                // -1, which becomes "-1".
                map.put("lac", String.valueOf(cell.getLac()));
                map.put("cellid", String.valueOf(cell.getCid()));
            }
        } catch (SecurityException e) {
            // 没有定位权限
        }
        return map;
    }

    private Location getLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Uses only the network provider's cached fix and requests no new location, so the
            // result is null when no fix is stored.
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
