/*
 * Reports the SDK's version string, held as a constant.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    private static final String SDK_VERSION = "1.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
