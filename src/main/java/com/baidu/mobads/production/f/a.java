package com.baidu.mobads.production.f;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.mobads.interfaces.IXNonLinearAdSlot;

/**
 * The game interstitial slot as its app wrapper calls it.
 */
public interface a extends IXNonLinearAdSlot {
    // shows the ready ad over the activity
    void a(Activity activity);

    /**
     * Shows the ad inside the given container instead of over the whole activity.
     */
    void a(Activity activity, RelativeLayout adContainer);

    void a(int width, int height);

    // whether an ad is ready to show
    boolean v();

    // loads an ad
    void q();
}
