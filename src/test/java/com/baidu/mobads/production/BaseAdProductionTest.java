/*
 * Tests the request cycle of BaseAdProduction through Slot, a minimal subclass. Slot sends its
 * AdRequestInfo through the remote requester, records which hooks run, and starts its container
 * once it is ready. The Loopback rule loads the container factory, serves the answers and listens
 * for the slot's "shown" and error events. Each test sets the server's status, body or hold flag,
 * requests, then idles the main looper until events arrive. Together they cover a parsed answer,
 * HTTP and parse failures, the timeout, and a missing container factory.
 */
package com.baidu.mobads.production;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.vo.AdRequestInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdProductionTest {
    @Rule
    public final Loopback server = new Loopback();
    private Slot slot;

    /** A slot as the SDK's slots are made: its request info, its send step and its handlers. */
    static class Slot extends BaseAdProduction {
        final List<String> calls = new ArrayList<String>();
        final AdRequestInfo info;

        Slot(Activity activity, final String url) {
            super(activity);
            setActivity(activity);
            info = new AdRequestInfo(activity, activity, IXAdConstants4PDK.SlotType.SLOT_TYPE_BANNER) {
                {
                    // Instance initializer of the anonymous subclass, so the URL is set as soon as
                    // the request info exists.
                    requestUrl = url;
                }

                @Override
                public HashMap<String, String> getExtraParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // This extra parameter leads the query string, as the prefix assertion in the
                    // first test expects.
                    params.put("k", "v");
                    return params;
                }
            };
            info.setApId("ap1");
        }

        @Override
        public void request() {
            startRequest(info);
        }

        @Override
        public void sendRequest(AdRequest request, RemoteRequester requester, int timeout) {
            requester.send(request, timeout);
        }

        @Override
        public void onResponse(IXAdResponseInfo response) {
            calls.add("response");
        }

        @Override
        public void loadContainer() {
            load();
        }

        @Override
        public void initTimeout() {
            // 3000 ms is the boundary that noAnswerWithinTheTimeoutIsAnError checks, first at 2999
            // ms and then at 3000 ms.
            requestTimeout = 3000;
        }

        @Override
        public void onContainerReady(IXAdContainer container, HashMap<String, Object> data) {
            calls.add("ready");
            // Starting the container leads to onContainerDone, whose "shown" event is what the
            // tests wait for.
            start();
        }

        @Override
        public void onContainerDone(IXAdContainer container, HashMap<String, Object> data) {
            calls.add("done");
            dispatchEvent(new AdEvent("shown"));
        }

        @Override
        public void b() {
            // The timeout test expects this entry to be the only recorded call.
            calls.add("timeout");
        }

        @Override
        public IXAdRequestInfo getAdRequestInfo() {
            return info;
        }
    }

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new Slot(activity, server.url("/ad"));
        // The rule records only the two event types registered here.
        slot.addEventListener("shown", server);
        slot.addEventListener(BaseAdProduction.EVENT_ERROR, server);
    }

    @Test
    public void requestLoadsAndStartsTheContainerOfTheAnswer() throws Exception {
        server.body = "{\"ad\":[{\"title\":\"T1\",\"adId\":\"a1\"},{\"title\":\"T2\"}]}";
        slot.request();
        // The HTTP answer and the container steps finish on other threads and post back to the
        // main looper, so the test waits on the recorded event.
        Loopback.idleUntil(() -> !server.events.isEmpty());

        assertEquals(1, server.hits.size());
        String query = server.hits.get(0);
        // The query starts with the extra parameters, then adPlaceId from the apId and prodType
        // from the banner slot type.
        assertTrue(query, query.startsWith("/ad?k=v&adPlaceId=ap1&prodType=banner&"));
        assertEquals("[response, ready, done]", slot.calls.toString());
        assertEquals("shown", server.events.get(0).getType());
        IXAdContainer container = slot.getCurrentXAdContainer();
        // Both ad entries of the answer are kept, although only the first one carries an adId.
        assertEquals(2, container.getAdContainerContext().getAdResponseInfo().getAdInstanceList().size());
        assertEquals("a1", slot.getAdResponseInfo().getPrimaryAdInstanceInfo().getAdId());
        assertSame(slot.info, slot.getAdResponseInfo().getPrimaryAdInstanceInfo().getAdRequestInfo());
        assertEquals("banner", slot.getAdResponseInfo().getPrimaryAdInstanceInfo().getProdInfo().getProdType());

        // closing the container releases it
        container.getAdView().performClick();
        // Clicking the container's view closes it, and the slot then no longer holds a current
        // container.
        assertNull(slot.getCurrentXAdContainer());
    }

    @Test
    public void failingRequestsReachTheAppAsErrors() throws Exception {
        server.status = 500;
        slot.request();
        Loopback.idleUntil(() -> !server.events.isEmpty());
        // An HTTP 500 becomes NETWORK_ERROR.
        assertEquals(XAdErrorCode.NETWORK_ERROR, server.events.get(0).getData().get("code"));

        server.status = 200;
        server.body = "not json";
        slot.request();
        Loopback.idleUntil(() -> server.events.size() > 1);
        // A 200 with an unparsable body becomes RESPONSE_PARSE_ERROR.
        assertEquals(XAdErrorCode.RESPONSE_PARSE_ERROR, server.events.get(1).getData().get("code"));
        // Neither failure reaches onResponse or the container hooks.
        assertTrue(slot.calls.isEmpty());
    }

    @Test
    public void noAnswerWithinTheTimeoutIsAnError() throws Exception {
        // The server now blocks on the rule's latch, so no answer arrives before the slot's timer
        // fires.
        server.hold = true;
        slot.request();
        // idleFor advances the looper clock: nothing has fired at 2999 ms, and one more
        // millisecond reaches the 3000 ms timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(server.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[timeout]", slot.calls.toString());
        assertEquals(XAdErrorCode.REQUEST_TIMEOUT, server.events.get(0).getData().get("code"));
    }

    @Test
    public void withoutContainerFactoryTheAnswerEndsInAnError() throws Exception {
        // The rule's load at the start of each test installs the factory again, so clearing it
        // affects only this test.
        ProductionFacade.setContainerFactory(null);
        server.body = "{\"ad\":[]}";
        slot.request();
        Loopback.idleUntil(() -> !server.events.isEmpty());
        assertEquals(XAdErrorCode.CONTAINER_ERROR, server.events.get(0).getData().get("code"));
        // An empty ad list leaves no primary ad instance.
        assertNull(slot.getAdResponseInfo().getPrimaryAdInstanceInfo());
    }
}
