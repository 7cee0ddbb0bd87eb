/*
 * Device identifier helpers: the telephony device id and the first line of a system file.
 */
package com.vivo.ic;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemUtils {

    private static final String UFS_ID_FILE = "/sys/ufs/ufsid";

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and throws SecurityException without it;
        // that is not caught here.
        return tm == null ? null : tm.getDeviceId();
    }

    public static String getUfsid() {
        try (BufferedReader reader = new BufferedReader(new FileReader(UFS_ID_FILE))) {
            String line = reader.readLine();
            // Returns the first line trimmed; an empty file, or any failure such as a missing
            // file, gives an empty string.
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
