package com.baidu.mobads.container;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.download.activate.IXMonitorActivation;
import com.baidu.mobads.interfaces.utils.IXAdLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the container factory of the ad service's remotely loaded code: makes the stand-in
 * renderers, app infos, and an activation monitor that keeps the app infos it is given.
 */
public class XAdContainerFactory implements IXAdContainerFactory {
    private final Monitor monitor = new Monitor();

    @Override
    public IXAdContainer createXAdContainer(IXAdContainerContext context) {
        return new XAdContainer(context);
    }

    @Override
    public IXAppInfo createAppInfo() {
        return new AppInfo();
    }

    @Override
    public IXMonitorActivation getXMonitorActivation(Context context, IXAdLogger logger) {
        return monitor;
    }

    public static class Monitor implements IXMonitorActivation {
        public final List<IXAppInfo> appInfos = new ArrayList<IXAppInfo>();
        public boolean started;

        @Override
        public void addAppInfoForMonitor(IXAppInfo appInfo) {
            appInfos.add(appInfo);
        }

        @Override
        public void startMonitor() {
            started = true;
        }
    }

    public static class AppInfo implements IXAppInfo {
        public String adId;
        public long appSize;
        public long clickTime;
        public String packageName;
        public String qk;
        public String prod;
        public boolean tooLarge;

        @Override
        public void setAdId(String adId) {
            this.adId = adId;
        }

        @Override
        public void setAppSize(long appSize) {
            this.appSize = appSize;
        }

        @Override
        public void setClickTime(long clickTime) {
            this.clickTime = clickTime;
        }

        @Override
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void setQk(String qk) {
            this.qk = qk;
        }

        @Override
        public void setProd(String prod) {
            this.prod = prod;
        }

        @Override
        public void setTooLarge(boolean tooLarge) {
            this.tooLarge = tooLarge;
        }
    }
}
