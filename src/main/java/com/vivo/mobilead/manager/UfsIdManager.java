/*
 * Singleton that asks DeviceIdUtils for the UFS id using BaseLib's context; nothing is cached
 * here, so each call asks again.
 */
package com.vivo.mobilead.manager;

import com.vivo.ic.BaseLib;
import com.vivo.ic.device.DeviceIdUtils;

public class UfsIdManager {
    private static UfsIdManager instance;

    public static synchronized UfsIdManager getInstance() {
        if (instance == null) {
            instance = new UfsIdManager();
        }
        return instance;
    }

    public String getUfsId() {
        return DeviceIdUtils.getUfsId(BaseLib.getContext());
    }
}
