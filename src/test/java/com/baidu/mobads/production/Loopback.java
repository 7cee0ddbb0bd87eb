/*
 * JUnit rule shared by the production tests. Before each test it loads the ad container factory
 * through AdContainerLoader and waits for its callback. It then starts a loopback HTTP server that
 * records each request URI and answers with the current status and body, optionally holding the
 * answer until the rule ends. As an event listener it collects the AdEvents it hears. Two static
 * waits are offered: idleUntil runs the main looper until a condition holds, and joinWorkers waits
 * for the threads an action started.
 */
package com.baidu.mobads.production;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mobads.dexloader.AdContainerLoader;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Test rule: the loaded ad container, a loopback ad server, a listener of the slot's events; waits for the slot's threads. */
public final class Loopback extends ExternalResource implements IOAdEventListener {
    /**
     * Synchronized because server handler threads append to it while the test thread reads.
     */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    public final List<AdEvent> events = new ArrayList<AdEvent>();
    /**
     * These are volatile because the test thread sets them and the server's handler threads read
     * them.
     */
    public volatile int status = 200;
    public volatile String body = "";
    public volatile boolean hold;
    /**
     * One countDown in after() releases every held request at once; a held request also gives up
     * on its own after 5 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        // the ad container's factory, loaded as the SDK loads it
        AtomicBoolean loaded = new AtomicBoolean();
        new AdContainerLoader(RuntimeEnvironment.getApplication(), "1").load(loaded::set);
        idleUntil(loaded::get);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            try {
                if (hold) {
                    release.await(5, TimeUnit.SECONDS);
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // For HttpServer, -1 means no body, while 0 would select chunked encoding, so an
                // empty body is sent as -1.
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the exchange is still closed below.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    protected void after() {
        // Release comes before stop so that held handlers return instead of delaying the shutdown.
        release.countDown();
        server.stop(0);
    }

    @Override
    public void run(IOAdEvent event) {
        events.add((AdEvent) event);
    }

    /** Runs the main looper until the condition holds (the slots' workers post their results there). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The 3 second cap doesn't throw; the caller's assertions report a condition that never
        // held.
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle runs work posted at the moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and waits for the worker threads it started. */
    public static void joinWorkers(Runnable action) throws InterruptedException {
        // Snapshot of live threads, so that only threads started by the action are joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name prefix are joined, each for up to 2
            // seconds.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(2000);
            }
        }
    }
}
