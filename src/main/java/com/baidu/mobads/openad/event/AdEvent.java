package com.baidu.mobads.openad.event;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;

public class AdEvent implements IOAdEvent {
    private final String type;

    public AdEvent(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }
}
