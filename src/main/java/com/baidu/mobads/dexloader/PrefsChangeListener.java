package com.baidu.mobads.dexloader;

import android.content.SharedPreferences;

/**
 * Registered on the preferences where a download observer remembers what it fetched; the observer keeps
 * no copy of that entry, so a change needs nothing refreshed.
 */
class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final DownloadObserver observer;

    PrefsChangeListener(DownloadObserver observer) {
        this.observer = observer;
    }

    /**
     * SharedPreferences calls this for every changed key of that file; on newer platforms key is
     * null after clear().
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }
}
