package com.baidu.mobads.production.a;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.production.Loopback;
import com.baidu.mobads.vo.AdRequestInfo;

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
    public void bannerBuildsItsAnswerLocallyStartsAndDispatchesItsClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        a banner = new a(activity, new RelativeLayout(activity), "ap1", true);
        AdRequestInfo info = banner.q();
        assertEquals(AdSize.Banner.getValue(), info.getApt());
        assertEquals("ap1", info.getApid());
        // the attribute is put under its hidden name, ""
        assertEquals("", info.d().getAttribute().opt(""));
        banner.addEventListener("", app);

        // The request's worker must have finished before the slot's state is checked.
        Loopback.joinWorkers(banner::request);

        // the local answer is made of hidden parts around "html": not JSON, so the slot has no response,
        // and its container is still made, loaded and started
        assertNull(banner.getAdResponseInfo());
        IXAdContainer container = banner.getCurrentXAdContainer();
        assertEquals("", ((android.widget.TextView) container.getAdView()).getText().toString());
        // Loading and starting the container dispatch nothing to this listener.
        assertTrue(app.events.isEmpty());

        // A click on the ad view closes it: exactly one event goes out, and the slot drops its
        // container.
        container.getAdView().performClick();
        assertEquals(1, app.events.size());
        assertEquals("", app.events.get(0).getType());
        assertNull(banner.getCurrentXAdContainer());
    }
}
