/*
 * Exercises the downloader class a against a local server that serves three zero bytes. Each
 * observer notification records the state read from the observable, so a test can compare the
 * whole sequence of transitions. awaitError polls for up to 3 seconds until the state is ERROR and
 * never fails itself, so the assertions that follow report a hang.
 */
package com.baidu.mobads.openad.b;

import static org.junit.Assert.*;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.net.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class aTest {
    /**
     * Copy-on-write list because notifications can arrive on the download thread while the test
     * thread reads the list.
     */
    private final List<DownloadStatus> states = new CopyOnWriteArrayList<DownloadStatus>();
    private HttpServer server;

    @After
    public void tearDown() {
        // Relies on every test having called download(), which is the only place server is
        // assigned.
        server.stop(0);
    }

    private a download() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk", ex -> {
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write(new byte[3]);
            ex.close();
        });
        server.start();
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/apk");
        a downloader = new a(RuntimeEnvironment.getApplication(), url, "", "", 3, "Game", "com.example.game");
        // Reads the state from the observable itself rather than from the notification argument.
        downloader.addObserver((o, arg) -> states.add(((a) o).getState()));
        return downloader;
    }

    private static void awaitError(a downloader) throws Exception {
        for (long t = System.currentTimeMillis(); downloader.getState() != DownloadStatus.ERROR
                && System.currentTimeMillis() - t < 3000; ) {
            Thread.sleep(5);
        }
    }

    @Test
    public void start_requestWithHiddenHeaderIsRefused() throws Exception {
        a downloader = download();
        downloader.start();
        awaitError(downloader);
        // the request carries a header under the hidden (empty) name, which the server answers with 400
        assertEquals(List.of(DownloadStatus.INITING, DownloadStatus.ERROR), states);
        // After the refused start no target URL is recorded and the file size keeps its initial
        // -1.
        assertNull(downloader.getTargetURL());
        assertEquals(-1, downloader.getFileSize());
    }

    @Test
    public void pauseResumeAndCancelMoveBetweenStates() throws Exception {
        a downloader = download();
        downloader.pause();
        downloader.cancel();
        downloader.pause();
        // The second pause, after cancel, notifies nothing: only PAUSED and CANCELLED are
        // recorded.
        assertEquals(List.of(DownloadStatus.PAUSED, DownloadStatus.CANCELLED), states);
        // Resuming from CANCELLED sets the manual-pause flag and starts a new attempt, which goes
        // through INITING to ERROR just as start does.
        downloader.resume();
        assertTrue(downloader.isPausedManually());
        awaitError(downloader);
        assertEquals(List.of(DownloadStatus.PAUSED, DownloadStatus.CANCELLED, DownloadStatus.INITING,
                DownloadStatus.ERROR), states);
    }
}
