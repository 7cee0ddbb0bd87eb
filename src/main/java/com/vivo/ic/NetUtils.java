/*
 * Reports whether a network is connected and whether it is Wi-Fi or another type, as one of three
 * int codes.
 */
package com.vivo.ic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable or no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectNull(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Both a missing network and one that exists but is not connected count as no connection.
        return info == null || !info.isConnected();
    }

    public static int getConnectionType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than Wi-Fi is reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
