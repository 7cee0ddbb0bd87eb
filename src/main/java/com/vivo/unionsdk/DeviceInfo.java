/*
 * Static getters for the device model, the IMEI that DeviceIdUtils reports for a given Context,
 * and the API level as a decimal string, such as "26" on API 26.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;

import com.vivo.ic.device.DeviceIdUtils;

/** The device values the SDK's reports carry. */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        return DeviceIdUtils.getImei(context);
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
