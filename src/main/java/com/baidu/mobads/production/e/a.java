package com.baidu.mobads.production.e;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.baidu.mobads.interfaces.IXNonLinearAdSlot;

/**
 * The video interstitial slot as its app wrapper calls it.
 */
public interface a extends IXNonLinearAdSlot {
    // loads an ad of the given size
    void a(int width, int height);

    /**
     * Same name as the loading and showing calls; parameter types tell them apart.
     */
    void a(Activity activity);

    /**
     * Takes the key code and its KeyEvent and returns a boolean.
     */
    boolean a(int keyCode, KeyEvent event);

    // shows the loaded ad in the given container
    void a(Activity activity, RelativeLayout adContainer);

    // whether an ad is loaded and ready to show
    boolean v();

    void q();
}
