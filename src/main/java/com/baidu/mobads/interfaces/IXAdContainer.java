package com.baidu.mobads.interfaces;

import android.view.View;

/**
 * The renderer of an ad, made by the container factory that the ad service hands out.
 */
public interface IXAdContainer {
    /**
     * Made by IXAdContainerFactory.createXAdContainer from its slot's context.
     */
    void load();

    void start();

    void stop();

    void destroy();

    View getAdView();

    IXAdContainerContext getAdContainerContext();
}
