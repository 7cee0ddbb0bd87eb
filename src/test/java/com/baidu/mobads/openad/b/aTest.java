package com.baidu.mobads.openad.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class aTest {
    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<DownloadStatus> states = new CopyOnWriteArrayList<DownloadStatus>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/r", ex -> {
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write(new byte[3]);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private a download(String path) throws Exception {
        a downloader = new a(context, new URL(base + path), "", "", 3, "Game", "com.example.game");
        downloader.addObserver((o, arg) -> states.add(((a) o).getState()));
        return downloader;
    }

    private static void await(a downloader, DownloadStatus... ends) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            for (DownloadStatus end : ends) {
                if (downloader.getState() == end) return;
            }
            Thread.sleep(5);
        }
    }

    @Test
    public void start_requestWithHiddenHeaderIsRefused() throws Exception {
        a downloader = download("/r");
        downloader.start();
        await(downloader, DownloadStatus.ERROR, DownloadStatus.COMPLETED);
        // the request carries a header under the hidden (empty) name, which the server answers with 400
        assertEquals(List.of(DownloadStatus.INITING, DownloadStatus.ERROR), states);
        assertNull(downloader.getTargetURL());
        assertEquals(-1, downloader.getFileSize());
    }

    @Test
    public void unreachableServerEndsInError() throws Exception {
        a downloader = new a(context, new URL("http://127.0.0.1:1/apk"), "", "", 1, "Game", "com.example.game");
        downloader.start();
        await(downloader, DownloadStatus.ERROR);
        assertEquals(DownloadStatus.ERROR, downloader.getState());
    }

    @Test
    public void pauseResumeAndCancelMoveBetweenStates() throws Exception {
        a downloader = download("/err");
        downloader.pause();
        downloader.cancel();
        assertEquals(List.of(DownloadStatus.PAUSED, DownloadStatus.CANCELLED), states);
        downloader.pause();
        assertEquals(DownloadStatus.CANCELLED, downloader.getState());
        downloader.resume();
        assertTrue(downloader.isPausedManually());
        await(downloader, DownloadStatus.ERROR);
        assertEquals(List.of(DownloadStatus.PAUSED, DownloadStatus.CANCELLED, DownloadStatus.INITING,
                DownloadStatus.ERROR), states);
    }
}
