/*
 * Runs NetworkRequester against a local HTTP server that records each request's method, X-Token
 * header and body. The server answers 200 on /report and 500 elsewhere, so one path gives a
 * success and the others a failure. The results list collects whatever reaches the callback, a
 * body or an exception, in call order.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {
    private HttpServer server;
    private final List<String> received = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final NetworkRequester.Callback callback = new NetworkRequester.Callback() {
        @Override
        public void onSuccess(String body) {
            results.add(body);
        }

        @Override
        public void onFailure(Exception e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port; url reads it back after binding.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // Only /report is answered with 200; any other path gets 500 with the same body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/report") ? 200 : 500, answer.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postsTheParametersAsAForm() {
        Map<String, String> params = new HashMap<>();
        // A space and an ampersand test the form encoding: they must arrive as "+" and "%26".
        params.put("model", "a b&c");
        // A null value is sent as an empty one, "imei=", rather than dropped.
        params.put("imei", null);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        NetworkRequester.request(url("/report"), params, headers, callback);
        // This is checked right after the call returns, so the request runs on the calling thread.
        assertEquals(1, received.size());
        String request = received.get(0);
        assertTrue(request, request.startsWith("POST t1 "));
        assertTrue(request, request.contains("model=a+b%26c") && request.contains("imei="));
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void failuresReachTheCallback() {
        // A blank address fails before any connection, so the server sees nothing.
        NetworkRequester.request("", new HashMap<>(), null, callback);
        assertTrue(results.get(0) instanceof MalformedURLException);
        assertTrue(received.isEmpty());

        NetworkRequester.request(url("/other"), new HashMap<>(), null, callback);
        // A non-2xx status becomes an IOException that names the code, here 500.
        assertEquals("java.io.IOException: HTTP 500", results.get(1).toString());
        // no callback: the failure ends quietly
        NetworkRequester.request("", new HashMap<>(), null, null);
    }
}
