/*
 * Keeps SDK settings in the app's private SharedPreferences file "settings": suid, sid, a
 * developer and an SDK cloud setting each with its signature, and a context setting. Getters
 * return null for anything never stored. Each update is a single edit committed with apply, so it
 * returns before the write reaches disk.
 */
package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置管理：suid、sid和服务器下发的设置及其签名，存于应用的SharedPreferences
 */
public class SM {
    private final SharedPreferences prefs;

    public SM(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getSuid() {
        return prefs.getString("suid", null);
    }

    public String getSid() {
        return prefs.getString("sid", null);
    }

    public void updateSUID(String suid) {
        prefs.edit().putString("suid", suid).apply();
    }

    public void updateSID(String sid) {
        prefs.edit().putString("sid", sid).apply();
    }

    /**
     * Only the signatures can be read here; the stored setting texts have no getter in this class.
     */
    public String getDevCloudSettingSig() {
        return prefs.getString("dev_sig", null);
    }

    public String getSdkCloudSettingSig() {
        return prefs.getString("sdk_sig", null);
    }

    /**
     * Signature and setting are replaced in the same edit, so they are stored together.
     */
    public void updateDEVCloudSetting(String sig, String setting) {
        prefs.edit().putString("dev_sig", sig).putString("dev_setting", setting).apply();
    }

    public void updateSDKCloudSetting(String sig, String setting) {
        prefs.edit().putString("sdk_sig", sig).putString("sdk_setting", setting).apply();
    }

    /** null 清除上下文设置 */
    public void updateContextSetting(String setting) {
        prefs.edit().putString("context_setting", setting).apply();
    }
}
