/*
 * Record of a clicked app download handed to the activation monitor, filled through setters
 * matching AdApkTask's fields.
 */
package com.baidu.mobads.interfaces.download.activate;

public interface IXAppInfo {
    void setAdId(String adId);

    void setAppSize(long appSize);

    void setClickTime(long clickTime);

    void setPackageName(String packageName);

    void setQk(String qk);

    void setProd(String prod);

    void setTooLarge(boolean tooLarge);
}
