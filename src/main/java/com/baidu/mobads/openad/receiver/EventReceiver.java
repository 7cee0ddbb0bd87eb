package com.baidu.mobads.openad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns each broadcast its source registered for into the source's event.
 */
public class EventReceiver extends BroadcastReceiver {
    private final ReceiverEventSource source;

    public EventReceiver(ReceiverEventSource source) {
        this.source = source;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read, so every broadcast fires the same event.
        source.fireEvent();
    }
}
