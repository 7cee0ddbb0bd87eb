package com.baidu.mobads.interfaces;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * What a container is given by its slot: the ad, and the slot's handlers of its events.
 */
public interface IXAdContainerContext {
    /**
     * Both contexts are given: the activity for work tied to a window, the application context for
     * longer-lived work.
     */
    Activity getActivity();

    Context getApplicationContext();

    IXAdResponseInfo getAdResponseInfo();

    // the container is loaded and ready to start
    void onContainerReady(IXAdContainer container, HashMap<String, Object> data);

    // the container has started showing the ad
    void onContainerDone(IXAdContainer container, HashMap<String, Object> data);

    // the container has stopped or was closed
    void e(IXAdContainer container, HashMap<String, Object> data);
}
