/*
 * Checks that ReceiverEventSource registers its receiver only once when register is called twice,
 * so a single broadcast reaches the listener exactly once.
 */
package com.baidu.mobads.openad.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ReceiverEventSourceTest {

    @Test
    public void registersOnceAndFiresItsEvent() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger events = new AtomicInteger();
        ReceiverEventSource source = new ReceiverEventSource(app);
        // both the action and the event type are hidden (empty)
        source.addEventListener("", event -> events.incrementAndGet());
        source.register();
        // Must be a no-op; a second registration would deliver the broadcast twice and the count
        // would be 2.
        source.register();
        app.sendBroadcast(new Intent(""));
        // Broadcasts are delivered on the main looper, so it is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.get());
    }
}
