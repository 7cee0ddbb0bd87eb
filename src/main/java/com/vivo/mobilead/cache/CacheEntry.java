package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.manager.AdScheduler;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.Map;

public class CacheEntry {
    private long id;
    private String key;
    private String value;
    private long time;
    private int type;
    private int state;
    private String tag;
    private String source;
    private String extra;

    private int retryCount;
    private int priority = 0;

    public CacheEntry(String key, String value) {
        this.key = key;
        this.value = value;
        this.time = System.currentTimeMillis();
        this.type = 1;
        this.state = 0;
        this.id = -1;
    }

    public CacheEntry(String key, String value, long time, int type, int state, long id) {
        this.key = key;
        this.value = value;
        this.time = time;
        this.type = type;
        this.state = state;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }

    public int getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    public String getExtra() {
        return extra;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setId(long id) {
        this.id = id;
    }


    public static String fillParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        Iterator<String> iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = params.get(key);
            VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + key + StringDecryptor.decrypt("", "") + value);
            if (!TextUtils.isEmpty(value)) {
                url = AdScheduler.applyParam(url, key, value);
            }
        }

        VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + url);

        return url;
    }
}
