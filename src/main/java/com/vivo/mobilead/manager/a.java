package com.vivo.mobilead.manager;

import com.vivo.ic.BaseLib;
import com.vivo.ic.device.DeviceIdUtils;

public class a {
    private static a instance;

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public String d() {
        return DeviceIdUtils.getUfsId(BaseLib.getContext());
    }
}
