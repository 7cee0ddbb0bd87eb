/*
 * Plugin splash ad view: callers set the fetch delay, listener and skip view, then call
 * fetchAndShowIn with the container to fill.
 */
package com.qq.e.comm.pi;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADListener;

/**
 * 插件的开屏广告视图
 */
public interface NSPVI {

    void setFetchDelay(int fetchDelay);

    void setAdListener(ADListener listener);

    void setSkipView(View skipView);

    void fetchAndShowIn(ViewGroup container);
}
