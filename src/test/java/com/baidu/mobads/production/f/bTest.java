/*
 * Checks a game interstitial slot: it carries the InterstitialGame apt, fails on its local answer,
 * and after a JSON answer it shows only once q() has loaded the container. The show adds one view
 * over the activity's decor view and gives focus to the base layout. Stopping the container
 * removes that view once the main looper has run.
 */
package com.baidu.mobads.production.f;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.Loopback;
import com.baidu.mobads.production.RemoteRequester;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    @Rule
    public final Loopback app = new Loopback();

    @Test
    public void gameInterstitialShowsOnceOverTheDecorViewWhenReady() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout base = new RelativeLayout(activity);
        b slot = new b(activity, base, true, "ap1");
        assertEquals(AdSize.InterstitialGame.getValue(), slot.r().getApt());
        // The attribute key is "", so opt("") returns the value stored under it, here "".
        assertEquals("", slot.r().d().getAttribute().opt(""));
        slot.addEventListener(BaseAdProduction.EVENT_ERROR, app);

        slot.request();
        assertEquals(XAdErrorCode.RESPONSE_PARSE_ERROR, app.events.get(0).getData().get("code"));

        new RemoteRequester(slot).handleAnswer(null, "{\"ad\":[{\"title\":\"G\"}]}");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor child count is taken as a baseline, so each later check counts only the views
        // the slot adds or removes.
        int children = decor.getChildCount();
        // not ready before the container is loaded: a show only warns
        slot.a(activity);
        assertEquals(children, decor.getChildCount());

        // q() loads the container, which turns v() true; showing then turns it false again.
        slot.q();
        assertTrue(slot.v());
        slot.a(activity);
        assertFalse(slot.v());
        assertEquals(children + 1, decor.getChildCount());
        // The base layout is re-parented into D rather than added to the decor view directly.
        assertSame(slot.D, base.getParent());
        assertTrue(base.isFocused());
        // A repeat show adds no second view.
        slot.a(activity);
        assertEquals(children + 1, decor.getChildCount());

        // closing removes the views
        slot.getCurrentXAdContainer().stop();
        // The removal is posted, so the looper must idle before the decor count returns to its
        // baseline.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children, decor.getChildCount());
        assertNull(base.getParent());
        assertFalse(slot.B);
    }
}
