/*
 * Keeps one shared ad manager: getInstance creates it on first use, and init starts BaseLib with
 * the given Context and stores the app id.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ic.BaseLib;

public class VivoAdManager {
    private static VivoAdManager instance;
    private String appId;

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        BaseLib.init(context);
        this.appId = appId;
    }

    /**
     * Null until init has run.
     */
    public String getVivoAppID() {
        return appId;
    }
}
