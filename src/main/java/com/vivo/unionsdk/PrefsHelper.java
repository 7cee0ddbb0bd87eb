/*
 * Keeps a single instance over the preference file unionsdk_prefs, created from the application
 * Context on the first getInstance call. It stores the uuid and the channel as strings under their
 * keys, and each reads as null until it has been saved.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.ic.prefs.PreferenceStore;

/** The SDK's values kept in the app's preferences: the report uuid and the app's channel. */
public class PrefsHelper extends PreferenceStore {
    private static final String KEY_UUID = "uuid";
    private static final String KEY_CHANNEL = "channel";
    private static PrefsHelper instance;

    private PrefsHelper(Context context) {
        open(context, "unionsdk_prefs");
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            // The application Context is kept so that the singleton does not hold on to an
            // Activity passed in.
            instance = new PrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public String getUuid() {
        return getString(KEY_UUID, null);
    }

    public void saveUuid(String uuid) {
        putString(KEY_UUID, uuid);
    }

    public String getChannel() {
        return getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        putString(KEY_CHANNEL, channel);
    }
}
