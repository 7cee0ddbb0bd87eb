package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nova.supergirl.StringDecryptor;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.ads.comm.CommUtil;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.NVADI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生视频广告
 */
public class NativeMediaAD {

    /**
     * 构造NativeMediaAD对象
     * @param context 必要参数，用于初始化SDK
     * @param appId 必要参数，应用的唯一ID
     * @param posId 必要参数，广告位ID
     * @param listener 广告事件的监听器
     */
    public NativeMediaAD(final Context context, final String appId, final String posId, final NativeMediaADListener listener) {
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(posId) || null == context) {
            GDTLogger.e(String.format(StringDecryptor.decrypt("",
                    ""), appId, posId, context));
            return;
        }
        argsValid = true;
        if (!CommUtil.checkSdkComponents(context)) {
            GDTLogger.e(StringDecryptor.decrypt("",
                    ""));
            return;
        }
        this.initStarted = true;
        this.listener = listener;
        GDTADManager.INIT_EXECUTOR.execute(new Runnable() {
            public void run() {
                if (GDTADManager.getInstance().initWith(context, appId)) {
                    try {
                        final POFactory poFactory = GDTADManager.getInstance().getPM().getPOFactory();
                        new Handler(Looper.getMainLooper()).post(new Runnable() { // 在主线程创建广告代理

                            public void run() {
                                try {
                                    if (poFactory != null) {
                                        delegate = poFactory.getNativeVideoADDelegate(context, appId, posId, new ADListenerAdapter());
                                        initialized = true;
                                        if (browserType  != null) {
                                            setBrowserType(browserType);
                                        }
                                        if (downAPPConfirmPolicy != null) {
                                            setDownAPPConfirmPolicy(downAPPConfirmPolicy);
                                        }
                                        for (int adCount : pendingAdCounts) {
                                            loadAD(adCount);
                                        }
                                    }
                                } catch (Throwable e) {
                                    GDTLogger.e(StringDecryptor.decrypt("", ""), e);
                                } finally {
                                    initialized = true;
                                }
                            }
                        });
                    } catch (Throwable e) {
                        GDTLogger.e(StringDecryptor.decrypt("", ""), e);
                    }
                } else {
                    GDTLogger.e(StringDecryptor.decrypt("", ""));
                }

            }
        });
    }

    /**
     * 加载广告，得到广告数据的回调在NativeMediaADListener#onADLoaded
     * 初始化尚未完成时，请求会先缓存，待初始化完成后再发起
     * @param adCount 加载广告的个数
     */
    public void loadAD(int adCount) {
        if (!argsValid || !initStarted) {
            GDTLogger.e(StringDecryptor.decrypt("",
                    ""));
            return;
        }
        if (!initialized) {
            pendingAdCounts.add(adCount);
            return;
        }
        if (delegate != null) {
            delegate.loadAd(adCount);
        } else {
            GDTLogger.e(StringDecryptor.decrypt("", ""));
        }

    }

    /**
     * 设置广告的浏览器类型，若广告代理尚未创建，则在初始化完成后再生效
     * @param browserType 浏览器类型
     */
    public void setBrowserType(BrowserType browserType) {
        this.browserType = browserType;
        if (delegate != null && browserType != null) {
            delegate.setBrowserType(browserType.value());
        }
    }

    /**
     * 设置下载类广告的确认策略，若广告代理尚未创建，则在初始化完成后再生效
     * @param policy 下载确认策略
     */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.downAPPConfirmPolicy = policy;
        if (delegate != null && policy != null) {
            delegate.setDownAPPConfirmPolicy(policy);
        }
    }

    NVADI delegate;
    private NativeMediaADListener listener;
    BrowserType browserType;
    List<Integer> pendingAdCounts = new ArrayList<Integer>();
    volatile boolean initialized = false;
    DownAPPConfirmPolicy downAPPConfirmPolicy;
    private volatile boolean argsValid; // 初始参数是否有效
    private volatile boolean initStarted; // 是否已开始初始化

    class ADListenerAdapter implements ADListener {

        @Override
        public void onADEvent(ADEvent event) {
            if (null == listener) {
                GDTLogger.i(StringDecryptor.decrypt("", ""));
                return;
            }
            switch (event.getType()) {
                case 1:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof Integer) {
                        listener.onNoAD(CommUtil.toAdError((Integer) event.getParas()[0]));
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 2:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof List) {
                        listener.onADLoaded((List<NativeMediaADData>) event.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 3:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof NativeMediaADData) {
                        listener.onADStatusChanged((NativeMediaADData) event.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 4:
                    if (event.getParas().length == 2 && event.getParas()[0] instanceof NativeMediaADData && event.getParas()[1] instanceof Integer) {
                        listener.onADError((NativeMediaADData) event.getParas()[0], CommUtil.toAdError((Integer) event.getParas()[1]));
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 5:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof NativeMediaADData) {
                        listener.onADVideoLoaded((NativeMediaADData) event.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 6:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof NativeMediaADData) {
                        listener.onADExposure((NativeMediaADData) event.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                case 7:
                    if (event.getParas().length == 1 && event.getParas()[0] instanceof NativeMediaADData) {
                        listener.onADClicked((NativeMediaADData) event.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecryptor.decrypt("", "")
                                + event + StringDecryptor.decrypt("", ""));
                    }
                    break;
                default:
                    break;

            }
        }
    }

    public interface NativeMediaADListener {
        /**
         * 没有可用的广告
         * @param adError 错误信息
         */
        void onNoAD(AdError adError);

        /**
         * 广告加载成功回调
         * @param adList 返回广告数据列表
         */
        void onADLoaded(List<NativeMediaADData> adList);

        /**
         * 广告状态变化
         * @param ad 广告数据信息
         */
        void onADStatusChanged(NativeMediaADData ad);

        /**
         * 广告错误
         * @param ad 广告数据信息
         * @param adError 错误信息
         */
        void onADError(NativeMediaADData ad, AdError adError);

        /**
         * 广告视频加载完成
         * @param ad 广告数据信息
         */
        void onADVideoLoaded(NativeMediaADData ad);

        /**
         * 广告已曝光展示
         * @param ad 广告数据信息
         */
        void onADExposure(NativeMediaADData ad);

        /**
         * 广告已被点击
         * @param ad 广告数据信息
         */
        void onADClicked(NativeMediaADData ad);
    }

}
