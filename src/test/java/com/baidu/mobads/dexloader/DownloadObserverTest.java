/*
 * Starts a local HTTP server that serves four bytes, then drives DownloadObserver through one
 * successful download and one download from a path the server doesn't know. The fetch helper turns
 * the two listener callbacks into a future so the test can wait up to 5 seconds. It also checks
 * that each returned AdInfo names the target path and that its success flag matches whether the
 * file exists.
 */
package com.baidu.mobads.dexloader;

import static org.junit.Assert.*;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadObserverTest {

    @Test
    public void downloadsUpdateAndTellsListener() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/container.jar", ex -> {
            // The declared length 4 matches the four bytes of "data" written next.
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("data".getBytes());
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "container/update.jar");
        try {
            AdInfo info = new AdInfo("8.7", base + "/container.jar");
            assertEquals(true, fetch(context, base + "/container.jar", info, target).success);
            assertEquals("data", new String(java.nio.file.Files.readAllBytes(target.toPath())));
            // remembered under the hidden file and key
            assertEquals(info.toString(), context.getSharedPreferences("", 0).getString("", null));

            // The server answers the unknown path with 404, so this must come back with success
            // false while keeping the version of the AdInfo that was passed in.
            AdInfo failed = fetch(context, base + "/missing.jar", info, new File(target.getParent(), "x.jar"));
            assertEquals(false, failed.success);
            assertEquals("8.7", failed.version);
        } finally {
            server.stop(0);
        }
    }

    private static AdInfo fetch(Context context, String url, AdInfo info, File target) throws Exception {
        CompletableFuture<AdInfo> result = new CompletableFuture<AdInfo>();
        // Both callbacks complete the same future, so the outcome is read from the AdInfo's
        // success flag rather than from which callback ran.
        new DownloadObserver(context, url, info, new DownloadObserver.DownloadListener() {
            @Override
            public void onDownloadCompleted(AdInfo adInfo) {
                result.complete(adInfo);
            }

            @Override
            public void onDownloadFailed(AdInfo adInfo) {
                result.complete(adInfo);
            }
        }).download(target.getPath(), "com.example.host");
        AdInfo done = result.get(5, TimeUnit.SECONDS);
        assertEquals(target.getPath(), done.path);
        // Ties the flag to the file: success must be true exactly when the target was written.
        assertTrue(done.success == target.exists());
        return done;
    }
}
