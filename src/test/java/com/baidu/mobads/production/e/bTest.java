/*
 * Runs a video interstitial slot through one lifecycle, sharing the slot built in setUp and the
 * Loopback rule, which records error events. The slot's own request fails to parse, so
 * RemoteRequester.handleAnswer then feeds it a JSON answer, which gives it a container to load and
 * show. The test moves the main looper clock forward to let the posted visibility change, the
 * countdown text and the final teardown run. The steps must stay in this order, because each show
 * and each clock step depends on the state the one before it left.
 */
package com.baidu.mobads.production.e;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.Loopback;
import com.baidu.mobads.production.RemoteRequester;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    @Rule
    public final Loopback app = new Loopback();
    private Activity activity;
    private b slot;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new b(activity, new RelativeLayout(activity), true, AdSize.InterstitialForVideoBeforePlay, "ap1");
        // Only error events are listened for, so app.events.get(0) is the first error the slot
        // raises.
        slot.addEventListener(BaseAdProduction.EVENT_ERROR, app);
    }

    @Test
    public void videoInterstitialShowsOnceWithCountdownAndRemovesItsViewsAtTheEnd() throws Exception {
        // the local answer is the hidden parts around the request address and "html": not JSON
        slot.request();
        assertEquals(XAdErrorCode.RESPONSE_PARSE_ERROR, app.events.get(0).getData().get("code"));

        // an answer as the requester hands it on: the container is made, and loads at the asked size
        new RemoteRequester(slot).handleAnswer(null, "{\"ad\":[{\"title\":\"V\"}]}");
        // Showing before any size has been loaded leaves v() false.
        slot.a(activity, new RelativeLayout(activity));
        assertFalse(slot.v());
        // The first a(width, height) call turns v() true and fixes the ad width at 320.
        slot.a(320, 480);
        assertTrue(slot.v());
        assertEquals(320, slot.t().getAdWidth());
        // A second load with 640 leaves the width at 320, so only the first load takes effect.
        slot.a(640, 960);
        assertEquals(320, slot.t().getAdWidth());

        RelativeLayout host = new RelativeLayout(activity);
        slot.a(activity, host);
        assertFalse(slot.v());
        View adView = slot.getCurrentXAdContainer().getAdView();
        // The ad view starts invisible; it turns visible only after the main looper has run its
        // queued tasks.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The background is black at alpha 0x33, checked through its ColorDrawable.
        assertEquals(Color.argb(0x33, 0, 0, 0), ((ColorDrawable) slot.e.getBackground()).getColor());
        assertEquals(2, slot.e.getChildCount());

        // After one simulated second the countdown view reads "5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("5", slot.z.getText().toString());
        // A second show on the same host adds nothing, so the host keeps its single child.
        slot.a(activity, host);
        assertEquals(1, host.getChildCount());

        // at the countdown's end the container is stopped and the views are removed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Five more seconds end the countdown; by then e is detached and emptied.
        assertNull(slot.e.getParent());
        assertEquals(0, slot.e.getChildCount());
    }
}
