package com.baidu.mobads.production.d;

import static org.junit.Assert.*;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.mobads.production.Loopback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class aTest {
    @Rule
    public final Loopback app = new Loopback();

    @Test
    public void jsSdkSlotHandsTheAppWebViewToTheHybridRenderer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        a slot = new a(webView);
        // no renderer yet: the WebView loads every URL itself
        assertFalse(slot.a(webView, "bridge://ready"));

        // Joined so that the renderer is in place before the WebView's URLs are checked again.
        Loopback.joinWorkers(slot::request);

        // the hybrid answer is hidden and not JSON; the container is still made and started
        assertEquals(null, slot.getAdResponseInfo());
        // Once the renderer is in place, bridge URLs go to it, while other URLs are still left to
        // the WebView.
        assertTrue(slot.a(webView, "bridge://ready"));
        assertFalse(slot.a(webView, "https://example.org/page"));

        // Added after the request, so only the stop's event is counted.
        slot.addEventListener("", app);
        slot.getCurrentXAdContainer().stop();
        assertEquals(1, app.events.size());
    }
}
