/*
 * Callbacks from a splash ad to the app: shown, clicked, dismissed, a countdown tick, or no ad
 * with an AdError.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * 开屏广告的监听器
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    /**
     * @param millisUntilFinished 距广告结束的剩余毫秒数
     */
    void onADTick(long millisUntilFinished);
}
