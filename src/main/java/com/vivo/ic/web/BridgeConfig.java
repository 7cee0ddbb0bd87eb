/*
 * WebView subclass used for the bridge; setEnabledFlag only forwards to setEnabled.
 */
package com.vivo.ic.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * 桥接所用的WebView
 */
public class BridgeConfig extends WebView {

    public BridgeConfig(Context context) {
        super(context);
    }

    public void setEnabledFlag(boolean enabled) {
        setEnabled(enabled);
    }
}
