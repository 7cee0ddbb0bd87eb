/*
 * Tests an H5 template feed slot tied to a BaiduNativeH5AdView placement. The request string is
 * built from the template type and width. The network request fails, and a fed answer with
 * htmlSnippet becomes the placement's response and creates a container. Later requests are
 * refused, and an answer that lacks HTML is rejected with a parameter error.
 */
package com.baidu.mobads.production.feeds;

import static org.junit.Assert.*;

import android.app.Activity;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.BaiduNativeH5AdView;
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

@RunWith(RobolectricTestRunner.class)
public class NativeH5AdTest {
    @Rule
    public final Loopback app = new Loopback();
    private BaiduNativeH5AdView view;
    private NativeH5Ad h5;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BaiduNativeH5AdView(activity, new BaiduNativeH5AdView.AdPlacement("ap1"));
        h5 = new NativeH5Ad(activity, view);
        h5.addEventListener(BaseAdProduction.EVENT_ERROR, app);
        // Events of type "" are recorded too, so success events show up in app.events next to the
        // errors.
        h5.addEventListener("", app);
    }

    @Test
    public void h5FeedLoadsOnceIntoItsPlacement() throws Exception {
        h5.setTemplateType(3);
        h5.setWidth(320);
        String request = ((NativeH5RequestInfo) h5.getAdRequestInfo()).buildRequest();
        // the template's parameter names are hidden (""): the last one put stays
        assertTrue(request, request.startsWith("?=3&adPlaceId=ap1&prodType=&actionTypes=2%2C4&"));
        assertTrue(request, request.contains("&apt=" + AdSize.FeedH5TemplateNative.getValue()));

        h5.request();
        Loopback.idleUntil(() -> !app.events.isEmpty());
        // The real request fails, so the only success path left in this test is the fed answer.
        assertEquals(XAdErrorCode.NETWORK_ERROR, app.events.get(0).getData().get("code"));

        new RemoteRequester(h5).handleAnswer(null, "{\"ad\":[{\"htmlSnippet\":\"<p>ad</p>\"}]}");
        // The slot's response object itself, not a copy of it, becomes the placement's response.
        assertSame(h5.getAdResponseInfo(), view.getAdPlacement().getAdResponse());
        // The fed answer produces a second event, of type "", just after the network error.
        assertEquals("", app.events.get(1).getType());
        assertTrue(h5.getCurrentXAdContainer() != null);

        // a second request is refused
        h5.request();
        // The refused second request adds a third event, and that event carries no error code.
        assertEquals(3, app.events.size());
        assertNull(app.events.get(2).getData().get("code"));
    }

    @Test
    public void answerWithoutHtmlIsAnError() throws Exception {
        new RemoteRequester(h5).handleAnswer(null, "{\"ad\":[{\"title\":\"x\"}]}");
        // Without htmlSnippet the placement gets no response, and the first event is
        // REQUEST_PARAM_ERROR.
        assertNull(view.getAdPlacement().getAdResponse());
        assertEquals(XAdErrorCode.REQUEST_PARAM_ERROR, app.events.get(0).getData().get("code"));
    }
}
