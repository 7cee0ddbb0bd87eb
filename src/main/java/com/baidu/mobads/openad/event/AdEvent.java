/*
 * Pairs an event type with an optional map of extra values that listeners read by key.
 */
package com.baidu.mobads.openad.event;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;

import java.util.HashMap;

public class AdEvent implements IOAdEvent {
    private final String type;

    private final HashMap<String, Object> data;

    public AdEvent(String type) {
        // Here data stays null, so callers of getData() must handle null.
        this(type, null);
    }

    public AdEvent(String type, HashMap<String, Object> data) {
        this.type = type;
        // The map is kept as passed in, so the caller's later changes show through getData().
        this.data = data;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    @Override
    public String getType() {
        return type;
    }
}
