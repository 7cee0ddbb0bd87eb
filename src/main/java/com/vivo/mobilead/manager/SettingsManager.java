/*
 * Singleton preference store opened on first use under the name ad_settings with BaseLib's
 * context, which is null until BaseLib.init has run.
 */
package com.vivo.mobilead.manager;

import com.vivo.ic.BaseLib;
import com.vivo.ic.prefs.PreferenceStore;

public class SettingsManager extends PreferenceStore {
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
            instance.open(BaseLib.getContext(), "ad_settings");
        }
        return instance;
    }
}
