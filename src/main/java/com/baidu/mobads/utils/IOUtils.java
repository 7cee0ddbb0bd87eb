package com.baidu.mobads.utils;

import android.content.Context;

import com.baidu.mobads.interfaces.utils.IXAdIOUtils;

import java.io.File;

public class IOUtils implements IXAdIOUtils {

    @Override
    public boolean renameFile(String from, String to) {
        // Returns false on failure instead of throwing; renameTo does not move files across file
        // systems.
        return new File(from).renameTo(new File(to));
    }

    /** The folder the SDK keeps its files in, with a trailing separator. */
    @Override
    public String getStoreagePath(Context context) {
        // The same folder downloads go to.
        return DownloadPathUtils.getDownloadDir(context);
    }
}
