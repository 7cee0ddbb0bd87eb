package com.vivo.ic.device;

import android.content.Context;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.SystemUtils;

public class DeviceIdUtils {


    public static String getImei(Context context) {
        try {
            return SystemUtils.getImei(context);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return StringDecryptor.decrypt("", "");
    }

    public static String getUfsId(Context context) {
        return SystemUtils.getUfsid();
    }

}
