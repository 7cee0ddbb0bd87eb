/*
 * Fixed names the SDK relies on: the activity and service the app must declare, and where the
 * built-in plugin sits in assets.
 */
package com.qq.e.comm.constants;

/**
 * SDK在应用中的组件和内置插件的名字
 */
public class CustomPkgConstants {

    /** 应用需在清单中声明的广告Activity */
    public static String getADActivityName() {
        // Must match the class name of ADActivity in this code base.
        return "com.qq.e.ads.ADActivity";
    }

    /** 应用需在清单中声明的下载Service */
    public static String getDownLoadServiceName() {
        // Must match the class name of DownloadService in this code base.
        return "com.qq.e.comm.DownloadService";
    }

    /** 内置插件在assets中的目录 */
    public static String getAssetPluginDir() {
        return "plugins";
    }

    /** 内置插件在assets中的文件名 */
    public static String getAssetPluginName() {
        return "plugin";
    }

    /** 内置插件不加掩码，没有密钥 */
    public static String getAssetPluginXorKey() {
        return "";
    }
}
