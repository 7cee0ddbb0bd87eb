/*
 * Tests a splash slot built at 640x960 with 3000 as its last argument. After the request, a static
 * image answer starts the ad at once and dismisses it 5000 ms later, and the test checks that
 * timing on the main looper clock. A rich-media answer instead waits for its material, and the
 * container is made only once f() reports a local path.
 */
package com.baidu.mobads.production.g;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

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
public class aTest {
    @Rule
    public final Loopback app = new Loopback();
    private a splash;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 640 and 960 appear as width and height in the request, and 3000 is the attribute value
        // seen after the answer.
        splash = new a(activity, new RelativeLayout(activity), "ap1", true, 640, 960, 3000);
        splash.addEventListener(BaseAdProduction.EVENT_ERROR, app);
        splash.addEventListener("", app);
    }

    @Test
    public void splashRequestsThenStartsAndDismissesItsImageAd() throws Exception {
        // The value 7 passed to the static a.b before the request is what the attribute holds
        // afterwards.
        a.b(7);
        splash.request();
        // The request leaves the static field m positive.
        assertTrue(com.baidu.mobads.a.a.m > 0);
        // the attribute names are hidden (""): the last value put stays
        assertEquals(7, splash.q().d().getAttribute().opt(""));
        String request = splash.q().buildRequest();
        assertTrue(request, request.startsWith("?action=1&adPlaceId=ap1&prodType=splash&actionTypes=1%2C2%2C4&width=640&height=960"));
        // the splash address is blank: the request fails before it connects
        Loopback.idleUntil(() -> !app.events.isEmpty());
        assertEquals(XAdErrorCode.NETWORK_ERROR, app.events.get(0).getData().get("code"));

        new RemoteRequester(splash).handleAnswer(null, "{\"ad\":[{\"creativeType\":\"static_image\",\"mainPictureUrl\":\"p.png\"}]}");
        // After the answer, the static q is positive and r is not below it.
        assertTrue(com.baidu.mobads.a.a.q > 0 && com.baidu.mobads.a.a.r >= com.baidu.mobads.a.a.q);
        // The answer replaces the attribute value 7 with 3000, because both are stored under the
        // same "" key.
        assertEquals(3000, splash.q().d().getAttribute().opt(""));
        // For a static image, b(...) returns the mainPictureUrl.
        assertEquals("p.png", splash.b(splash.getAdResponseInfo().getPrimaryAdInstanceInfo()));
        // started: the shown event, and the dismissal 5 s later
        assertEquals(2, app.events.size());
        // At 4999 ms no dismissal has fired; one more millisecond brings it, so the delay is
        // exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(2, app.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, app.events.size());
    }

    @Test
    public void threeDMaterialIsFetchedFromItsHiddenAddress() throws Exception {
        // a rich-media ad waits for its material, whose address is hidden (""): no URL, no download, no container
        new RemoteRequester(splash).handleAnswer(null, "{\"ad\":[{\"creativeType\":\"rich_media\"}]}");
        // Until the material is on disk there is no container and no local creative URL.
        assertNull(splash.getCurrentXAdContainer());
        assertNull(splash.getAdResponseInfo().getPrimaryAdInstanceInfo().getLocalCreativeURL());

        // the material's path is recorded once it is on disk, and the container follows
        splash.f("/data/splash.zip");
        assertEquals("/data/splash.zip", splash.getAdResponseInfo().getPrimaryAdInstanceInfo().getLocalCreativeURL());
        // Once f() has set the local path, b(...) returns that path instead of a picture URL.
        assertEquals("/data/splash.zip", splash.b(splash.getAdResponseInfo().getPrimaryAdInstanceInfo()));
        assertTrue(splash.getCurrentXAdContainer() != null);
    }
}
