package com.baidu.mobads.utils;

import android.content.Context;

import java.io.File;

public class DownloadPathUtils {

    /** The folder downloads are saved in, with a trailing separator. */
    public static String getDownloadDir(Context context) {
        // Null when external storage is unavailable; then the app's internal files folder is used,
        // and that folder is not created here.
        File dir = context.getExternalFilesDir("downloads");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        // Ends with a separator, so callers append file names directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
