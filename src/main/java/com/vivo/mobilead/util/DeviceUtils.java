/*
 * Returns the IMEI that DeviceIdUtils gives for BaseLib's Context.
 */
package com.vivo.mobilead.util;

import com.vivo.ic.BaseLib;
import com.vivo.ic.device.DeviceIdUtils;

public class DeviceUtils {

    public static String getImei() {
        return DeviceIdUtils.getImei(BaseLib.getContext());
    }
}
