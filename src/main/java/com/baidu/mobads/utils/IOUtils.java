package com.baidu.mobads.utils;

import com.baidu.mobads.interfaces.utils.IXAdIOUtils;

import java.io.File;

public class IOUtils implements IXAdIOUtils {

    @Override
    public boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
