package com.baidu.mobads.production.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.baidu.mobads.production.Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private Loopback app;

    @Before
    public void setUp() throws Exception {
        app = new Loopback();
    }

    @After
    public void tearDown() {
        app.stop();
    }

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
        slot.request();
        assertNull(slot.getAdResponseInfo());
        slot.getCurrentXAdContainer().stop();
        assertEquals(1, app.events.size());
    }
}
