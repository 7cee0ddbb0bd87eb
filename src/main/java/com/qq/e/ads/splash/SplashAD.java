package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nova.supergirl.StringDecryptor;
import com.qq.ads.comm.CommUtil;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PluginUnavailableException;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

/**
 * 开屏广告，构造时即拉取并展示广告
 */
public final class SplashAD {

    private SplashADListener listener;
    private NSPVI splashView;

    /**
     * 构造SplashAD对象
     * @param activity 必要参数
     * @param adContainer 展示该开屏广告的容器,必要参数
     * @param skipContainer 跳过按钮的视图，可为null
     * @param appId 接入广点通的appid,必要参数
     * @param posId 开屏广告对应的posId,必要参数
     * @param listener splash广告的监听器,如果为null，则会导致广告相关回调无法监听
     * @param fetchDelay 拉取广告的超时时长
     */
    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        int errorCode = 2001;
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(posId) || null == adContainer || null == activity) {
            GDTLogger.e(String.format(StringDecryptor.decrypt("",
                    ""), appId, posId, activity));
        } else if (!CommUtil.checkSdkComponents(activity)) {
            GDTLogger.e(StringDecryptor.decrypt("",
                    ""));
            errorCode = 4002;
        } else {
            try {
                if (!GDTADManager.getInstance().initWith(activity, appId)) {
                    GDTLogger.e(StringDecryptor.decrypt("",
                            ""));
                    errorCode = 200101;
                } else {
                    splashView = GDTADManager.getInstance().getPM().getPOFactory().getNativeSplashAdView(activity, appId, posId);
                    if (null != splashView) {
                        splashView.setFetchDelay(fetchDelay);
                        splashView.setAdListener(new ADListenerAdapter());
                        splashView.setSkipView(skipContainer);
                        errorCode = 0;
                        splashView.fetchAndShowIn(adContainer);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", ""));
                        errorCode = 200103;
                    }
                }
            } catch (PluginUnavailableException pe) {
                GDTLogger.e(StringDecryptor.decrypt("", ""), pe);
                errorCode = 200102;
            } catch (Throwable e) {
                GDTLogger.e(StringDecryptor.decrypt("", ""), e);
                errorCode = 605;
            }
        }

        if (errorCode != 0) {
            notifyNoAD(listener, errorCode);
        }
    }

    /**
     * fetchDelay 默认传0
     */
    public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener listener) {
        this(activity, adContainer, appId, posId, listener, 0);
    }

    /**
     * 构造SplashAD对象
     * @param activity 必要参数
     * @param adContainer 展示该开屏广告的容器,必要参数
     * @param appId 接入广点通的appid,必要参数
     * @param posId 开屏广告对应的posId,必要参数
     * @param listener splash广告的监听器,如果为null，则会导致广告相关回调无法监听
     * @param fetchDelay 拉取广告的超时时长
     */
    public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, adContainer, null, appId, posId, listener, fetchDelay);
    }

    private static void notifyNoAD(SplashADListener listener, int errorCode) {
        if (null != listener) {
            listener.onNoAD(CommUtil.toAdError(errorCode));
        }
    }

    class ADListenerAdapter implements ADListener {
        public void onADEvent(ADEvent event) {
            if (listener == null) {
                GDTLogger.e(StringDecryptor.decrypt("", ""));
                return;
            }
            switch (event.getType()) {
                case 2:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof Integer) {
                        listener.onNoAD(CommUtil.toAdError((Integer) event.getParas()[0]));
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 3:
                    listener.onADPresent();
                    break;
                case 5:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof Long) {
                        listener.onADTick((Long) event.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 4:
                    listener.onADClicked();
                    break;
                case 1:
                    listener.onADDismissed();
                    break;
            }
        }
    }
}
