/*
 * Result of one channel read: package name and mode are fixed at creation, and the reader fills in
 * the channel or the exception it hit.
 */
package com.vivo.ic.channelunit.item;

import android.text.TextUtils;

import java.util.HashMap;

/** What a channel read found: the channel, or why there is none. */
public class ChannalInfo {
    public final String mPackageName;
    public final int mMode;
    public String mChannel;
    public Exception mException;

    public ChannalInfo(String packageName, int mode) {
        this.mPackageName = packageName;
        this.mMode = mode;
    }

    public boolean isRight() {
        // True only with no recorded exception and a non-empty channel, so a block without a
        // channel pair yields false.
        return mException == null && !TextUtils.isEmpty(mChannel);
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * The channel itself is not put in the map, and exception appears only when one was recorded.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("package", mPackageName);
        map.put("mode", String.valueOf(mMode));
        if (mException != null) {
            map.put("exception", mException.toString());
        }
        return map;
    }
}
