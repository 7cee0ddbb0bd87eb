package com.vivo.ic.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nova.supergirl.StringDecryptor;

public abstract class PreferenceStore  {

    private SharedPreferences prefs;
    private boolean applyAsync = false;

    private void saveEditor(SharedPreferences.Editor editor) {
        Log.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + applyAsync);
        if (editor == null) {
            return;
        }
        if (applyAsync) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void open(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException(StringDecryptor.decrypt("", ""));
        }
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        saveEditor(editor);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        saveEditor(editor);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        saveEditor(editor);
    }

    public int getInt(String key, int defaultValue) {
        if (prefs == null) {
            throw new RuntimeException(StringDecryptor.decrypt("", ""), new Throwable());
        }
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (prefs == null) {
            throw new RuntimeException(StringDecryptor.decrypt("", ""), new Throwable());
        }
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultString) {
        if (prefs == null) {
            throw new RuntimeException(StringDecryptor.decrypt("", ""), new Throwable());
        }
        return prefs.getString(key, defaultString);
    }



}
