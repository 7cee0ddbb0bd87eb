/*
 * Builds the ad_material paths under the app's files dir and cache dir from BaseLib's Context,
 * creates both, and deletes file trees depth-first.
 */
package com.vivo.mobilead.util;

import com.vivo.ic.BaseLib;

import java.io.File;

public class CacheFileUtils {

    public static String getCacheDir() {
        return new File(BaseLib.getContext().getFilesDir(), "ad_material").getPath();
    }

    public static String getExpiringCacheDir() {
        return new File(BaseLib.getContext().getCacheDir(), "ad_material_tmp").getPath();
    }

    public static void prepareCacheDirs() {
        // mkdirs also creates missing parents, and its result is ignored, so a directory that
        // already exists causes no error.
        new File(getCacheDir()).mkdirs();
        new File(getExpiringCacheDir()).mkdirs();
    }

    public static void deleteFile(File file) {
        // Null for a plain file or an unreadable directory, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are deleted first because a non-empty directory will not delete; the result is
        // ignored.
        file.delete();
    }
}
