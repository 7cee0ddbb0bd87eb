/*
 * An event dispatcher that also holds an Android context, which subclasses reach through the
 * protected field.
 */
package com.baidu.mobads.openad.receiver;

import android.content.Context;

import com.baidu.mobads.openad.event.EventDispatcher;

public class EventSource extends EventDispatcher {
    protected Context context;

    public EventSource(Context context) {
        this.context = context;
    }
}
