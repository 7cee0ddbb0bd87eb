package com.qq.e.ads.nativ;

/**
 * 原生视频广告的一条数据，由插件生成
 */
public interface NativeMediaADData {
}
