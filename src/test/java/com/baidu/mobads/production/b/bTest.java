package com.baidu.mobads.production.b;

import static org.junit.Assert.*;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.baidu.mobads.production.Loopback;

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
    public void contentSlotWritesItsCookiesAndShowsItsLocalAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        b slot = new b(activity, new RelativeLayout(activity), "ap1", "cu1");
        // the url is the hidden parts around the slot id and the cuid suffix
        assertEquals("ap1cu1", ((d) slot.q()).c());
        // the cookies are set for the hidden address, "", which holds no cookie
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertNull(CookieManager.getInstance().getCookie(""));

        slot.addEventListener("", app);
        // Asserted straight after the call, so this slot handles its local answer before request()
        // returns.
        slot.request();
        assertNull(slot.getAdResponseInfo());
        // Stopping the container is what sends the single event this listener gets.
        slot.getCurrentXAdContainer().stop();
        assertEquals(1, app.events.size());
    }
}
