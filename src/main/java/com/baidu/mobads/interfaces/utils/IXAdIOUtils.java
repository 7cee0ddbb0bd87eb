package com.baidu.mobads.interfaces.utils;

public interface IXAdIOUtils {
    boolean renameFile(String from, String to);
}
