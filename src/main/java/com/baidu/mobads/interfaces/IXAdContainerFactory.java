package com.baidu.mobads.interfaces;

import android.content.Context;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.download.activate.IXMonitorActivation;
import com.baidu.mobads.interfaces.utils.IXAdLogger;

/**
 * Made by the ad service's remotely loaded code: the renderers of the ads and the app activation monitor.
 */
public interface IXAdContainerFactory {
    IXAdContainer createXAdContainer(IXAdContainerContext context);

    IXAppInfo createAppInfo();

    /**
     * AdContainerLoader installs an instance of this through ProductionFacade.setContainerFactory
     * after loading its class by name.
     */
    IXMonitorActivation getXMonitorActivation(Context context, IXAdLogger logger);
}
