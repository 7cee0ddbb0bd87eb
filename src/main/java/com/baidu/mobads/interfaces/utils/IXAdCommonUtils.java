/*
 * Shared helpers: MD5 of a string, the app id, calling a named method on a target, and the
 * screen's rectangle.
 */
package com.baidu.mobads.interfaces.utils;

import android.content.Context;
import android.graphics.Rect;

public interface IXAdCommonUtils {
    String getMD5(String text);

    String getAppId(Context context);

    Object invokeMethod(Object target, String methodName, Object[] args);

    Rect getScreenRect(Context context);
}
