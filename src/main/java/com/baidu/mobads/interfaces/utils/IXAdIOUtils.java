/*
 * File helpers: renaming a file and finding the storage path for a context.
 */
package com.baidu.mobads.interfaces.utils;

import android.content.Context;

public interface IXAdIOUtils {
    boolean renameFile(String from, String to);

    String getStoreagePath(Context context);
}
