/*
 * Receives the app's reports of what happened to a native feed ad, so the matching trackers can be
 * handled. Each report gets the ad, the request parameters and a map of extra data; onClick and
 * onImpression take the view, onClick also a position, and onFullScreen a progress value.
 * isAdAvailable asks whether an ad can still be shown for those parameters.
 */
package com.baidu.mobads.interfaces.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

import java.util.Map;

/**
 * The feed ad's container: takes the app's reports of what happened to a native ad, with their trackers.
 */
public interface IXAdDummyContainer {
    void onStart(Context context, IXAdInstanceInfo adInstance, IXAdFeedsRequestParameters parameters,
            Map<String, Object> data);

    void onFullScreen(Context context, int progress, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters, Map<String, Object> data);

    void onComplete(Context context, IXAdInstanceInfo adInstance, IXAdFeedsRequestParameters parameters,
            Map<String, Object> data);

    void onClose(Context context, IXAdInstanceInfo adInstance, IXAdFeedsRequestParameters parameters,
            Map<String, Object> data);

    void onClick(View view, IXAdInstanceInfo adInstance, int position, IXAdFeedsRequestParameters parameters,
            Map<String, Object> data);

    void onImpression(View view, IXAdInstanceInfo adInstance, IXAdFeedsRequestParameters parameters,
            Map<String, Object> data);

    void onCstartcard(Context context, IXAdInstanceInfo adInstance, IXAdFeedsRequestParameters parameters,
            Map<String, Object> data);

    boolean isAdAvailable(Context context, IXAdInstanceInfo adInstance, IXAdFeedsRequestParameters parameters);
}
