/*
 * Plugin native video ad delegate: set the browser type and download-confirm policy, then load a
 * given count of ads.
 */
package com.qq.e.comm.pi;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

/**
 * 插件的原生视频广告代理
 */
public interface NVADI {

    void loadAd(int count);

    void setBrowserType(int browserType);

    void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy);
}
