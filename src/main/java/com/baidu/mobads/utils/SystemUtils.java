/*
 * Reads device and network facts from Android system services and settings: the brand, whether the
 * active network is mobile data, the Android id and a hash of it, the IMEI, the Wi-Fi MAC address
 * and the operator code. getCUID is built on getAndroidId and hashes its result with the
 * CommonUtils shared through XAdSDKFoundationFacade. Most lookups catch exceptions and return a
 * fallback instead of throwing. Which fallback depends on the method: false, an empty string or
 * null.
 */
package com.baidu.mobads.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;

public class SystemUtils implements IXAdSystemUtils {

    @Override
    public String getPhoneOSBrand() {
        return Build.BRAND;
    }

    /** Whether the active network is mobile data. */
    @Override
    public boolean is3GConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network the info is null and the result is false. Wi-Fi, or any type
            // other than TYPE_MOBILE, also gives false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            return false;
        }
    }

    /** A device id made from the Android id. */
    @Override
    public String getCUID(Context context) {
        // getAndroidId catches nothing, so a failure in that lookup propagates out of getCUID.
        return XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(getAndroidId(context));
    }

    @Override
    public String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // Any failure gives an empty string rather than null, for example a missing service or
            // permission.
            return "";
        }
    }

    @Override
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getMacAddress(Context context) {
        try {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            // Goes through the application context for the Wi-Fi service. Any failure along the
            // chain gives an empty string.
            return "";
        }
    }

    @Override
    public String getNetworkOperator(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception e) {
            // Unlike the IMEI and MAC lookups, a failure here gives null, not an empty string.
            return null;
        }
    }
}
