/*
 * Gathers helpers for hashing, the configured app id, reflective calls, download logs, screen size
 * and joining strings. The only state is the app id: setAppId stores it, and getAppId returns it
 * whatever context is passed. Until it is set, the app id is empty.
 */
package com.baidu.mobads.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;

public class CommonUtils implements IXAdCommonUtils {
    private String appId = "";

    @Override
    public String getMD5(String text) {
        try {
            // Hashes the UTF-8 bytes. Any failure, including a null text, yields an empty string
            // rather than an exception.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from widening, so each byte becomes two
                // lowercase hex digits (-1 becomes ff) and the result is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The app id the host app was given for the ad service. */
    @Override
    public String getAppId(Context context) {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public Object invokeMethod(Object target, String methodName, Object[] args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                // Parameter types come from the arguments' runtime classes, so getMethod finds
                // only exact public signatures. An Integer argument will not match an int
                // parameter, and a null argument throws, which returns null.
                types[i] = args[i].getClass();
            }
            Method method = target.getClass().getMethod(methodName, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the invoked method, returns null,
            // the same as a method that itself returns null.
            return null;
        }
    }

    /** Sends a download log (type: 527 started, 528 completed, 529 clicked again or paused) through the event reporter. */
    public void sendDownloadAdLog(Context context, int type, String action, String prod, String pkg, String appId,
                                  String apid, String brand, String model, String release, int sdk) {
        // Passes the values as alternating key and value strings. The int type and sdk are turned
        // into text first.
        AdEventManager.getInstance().send("type", String.valueOf(type), "action", action, "product", prod,
                "package", pkg, "appId", appId, "adPlaceId", apid, "brand", brand, "model", model,
                "osVersion", release, "sdkInt", String.valueOf(sdk));
    }

    @Override
    public Rect getScreenRect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The rect starts at the origin and spans the display's width and height in pixels.
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public float getScreenDensity(Context context) {
        // The display's density scale factor.
        return context.getResources().getDisplayMetrics().density;
    }

    /** The items joined by commas. */
    public String join(List<String> items) {
        StringBuilder text = new StringBuilder();
        for (String item : items) {
            // The comma test looks at the text built so far, not at the position, so leading empty
            // items add nothing: ["a", "b"] gives "a,b", but ["", "a"] gives "a".
            text.append(text.length() == 0 ? "" : ",").append(item);
        }
        return text.toString();
    }
}
