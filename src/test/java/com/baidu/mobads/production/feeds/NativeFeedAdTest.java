/*
 * Tests a native feed slot from request to reporting. The request string is built with the size
 * from RequestParameters, and the real request fails with NETWORK_ERROR. A JSON answer is then fed
 * through RemoteRequester, and its tracker URLs point at the Loopback server, so each report call
 * turns into a recorded hit. checkAdAvailable is checked last, on a full instance and on an empty
 * one.
 */
package com.baidu.mobads.production.feeds;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.dexloader.CrashHandler;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.Loopback;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.vo.XAdInstanceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeFeedAdTest {
    @Rule
    public final Loopback app = new Loopback();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void feedAdKeepsItsInstancesAndReportsWithTheirTrackers() throws Exception {
        NativeFeedAd feed = new NativeFeedAd(activity, "ap1");
        feed.addEventListener(BaseAdProduction.EVENT_ERROR, app);
        RequestParameters size = new RequestParameters(300, 200);
        // The 300x200 size shows up as width=300&height=200 in the built request, next to the
        // FeedNative apt.
        feed.applyRequestSize(size);
        String request = feed.getRequestInfo().buildRequest();
        assertTrue(request, request.contains("adPlaceId=ap1&prodType=&actionTypes=1%2C2%2C4&width=300&height=200&apt="
                + AdSize.FeedNative.getValue() + "&creativeType=2&urlMode=0&responseMode=1"));

        // the feed address is hidden: the request fails before it connects
        feed.request();
        // The error arrives from a worker, so the test waits for the first event before reading
        // it.
        Loopback.idleUntil(() -> !app.events.isEmpty());
        assertEquals(XAdErrorCode.NETWORK_ERROR, app.events.get(0).getData().get("code"));

        // t is the opening quote plus the Loopback root URL; each tracker appends its path and the
        // closing quote, e.g. "/start".
        String t = "\"" + app.url("/");
        new RemoteRequester(feed).handleAnswer(null, "{\"ad\":[{\"htmlSnippet\":\"h\",\"queryKey\":\"q\",\"adId\":\"7\",\"title\":\"T\","
                + "\"startTrackers\":[" + t + "start\"],\"clickTrackers\":[" + t + "click\"],"
                + "\"impressionTrackers\":[" + t + "imp\"],\"closeTrackers\":[" + t + "close\"],"
                + "\"fullScreenTrackers\":[" + t + "full\"],\"cstartcardTrackers\":[" + t + "card\"]}]}");
        assertEquals(1, feed.getInstances().size());
        IXAdInstanceInfo ad = feed.getInstances().get(0);
        View view = new View(activity);
        // Seven report calls are made, but the answer gives trackers for only six of them;
        // reportComplete has none, so six hits are expected.
        feed.reportStart(activity, ad, size);
        feed.reportClick(view, ad, 2, size);
        feed.reportImpression(view, ad, size);
        feed.reportClose(activity, 50, ad, size);
        feed.reportFullScreen(activity, 1, ad, size);
        feed.reportCstartcard(activity, ad, size);
        feed.reportComplete(activity, ad, size);
        Loopback.idleUntil(() -> app.hits.size() == 6);
        assertEquals(6, app.hits.size());
        // The hits are compared with containsAll, because their arrival order across threads is
        // not fixed.
        assertTrue(app.hits.containsAll(java.util.Arrays.asList("/start", "/click", "/imp", "/close", "/full", "/card")));

        // the details are joined with hidden separators ("")
        assertTrue(feed.checkAdAvailable(activity, ad, size));
        // For a full instance, CrashHandler.stackTrace holds htmlSnippet, queryKey, adId and title
        // joined in that order: h + q + 7 + T gives "hq7T".
        assertEquals("hq7T", CrashHandler.stackTrace);
        // An instance built from an empty JSON object is not available.
        assertFalse(feed.checkAdAvailable(activity, new XAdInstanceInfo(new JSONObject()), size));
    }
}
