/*
 * Two confirmation policies for download ads: the default one, or no confirmation.
 */
package com.qq.e.ads.cfg;

/**
 * 下载类广告的确认策略
 */
public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
