package com.baidu.mobads.interfaces.utils;

import android.content.Context;

public interface IXAdCommonUtils {
    String getMD5(String text);

    String getAppId(Context context);

    Object invokeMethod(Object target, String methodName, Object[] args);
}
