/*
 * Starts a local HTTP server that counts requests and checks that ReachabilityProbe.isReachable
 * reports false for its address while the server sees no request. It also reports false once no
 * network is active. BaseLib.init supplies the context whose connectivity service the test
 * changes.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.BaseLib;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReachabilityProbeTest {

    // The probe's verb is hidden: no request leaves, so a serving address reads as unreachable.
    @Test
    public void reachabilityProbeFailsBeforeItConnects() throws Exception {
        BaseLib.init(RuntimeEnvironment.getApplication());
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which getAddress reads back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request increments hits and gets a 200 with no body, so a count of zero proves no
        // request arrived.
        server.createContext("/", ex -> { hits.incrementAndGet(); ex.sendResponseHeaders(200, -1); ex.close(); });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            assertFalse(new ReachabilityProbe().isReachable(url));
            assertEquals(0, hits.get());
            ConnectivityManager cm = (ConnectivityManager) BaseLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            // With no active network the probe still answers false.
            assertFalse(new ReachabilityProbe().isReachable(url));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
