/*
 * Tests how DownloadManager reacts to connectivity broadcasts for ad APK downloads. setUp resets
 * the manager singleton and the notification manager shared by task caches, so state doesn't leak
 * between tests. pausedDownload creates a downloader, registers a DownloadTaskCache for the same
 * package with its mobile-data flag, then pauses it. networkChangesTo sets the active network,
 * makes connectivity answer the listener's lookup, sends the broadcast and idles the main looper
 * so the receiver runs before the assertions.
 */
package com.baidu.mobads.openad.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.*;
import android.os.Looper;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        // getInstance keeps a static instance, so it is nulled by reflection to get a fresh
        // manager with no downloaders from earlier tests.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DownloadTaskCache.notificationManager = null;
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private IOAdDownloader pausedDownload(String pkg, boolean allowMobile) throws Exception {
        IOAdDownloader downloader = DownloadManager.getInstance(app).createAdsApkDownloader(
                new URL("http://127.0.0.1:1/" + pkg), "", "", 1, "Game", pkg);
        AdApkTask task = new AdApkTask(pkg, "Game");
        task.allowMobileDownload = allowMobile;
        new DownloadTaskCache(app, task);
        downloader.pause();
        return downloader;
    }

    private void networkChangesTo(int type) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // the listener asks for the connectivity service under the hidden name, which the notifications
        // of the task caches also use: a device answering it with one service can't serve both
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // Registers the connectivity manager under the name the listener looks up, so the receiver
        // reads the network type set above.
        context.setSystemService("", connectivity);
        // the broadcast the manager's receiver registered for (its action is hidden)
        app.sendBroadcast(new Intent(""));
        // The receiver runs on the main looper, so it must be idled before state can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiResumesAllAndMobileDataOnlyThoseAllowed() throws Exception {
        IOAdDownloader allowed = pausedDownload("com.example.a", true);
        IOAdDownloader wifiOnly = pausedDownload("com.example.b", false);
        IOAdDownloader fresh = DownloadManager.getInstance(app).createAdsApkDownloader(
                new URL("http://127.0.0.1:1/c"), "", "", 1, "Game", "com.example.c");
        // The flag is cleared on the cache's ad after construction, and this downloader is never
        // paused by the test.
        new DownloadTaskCache(app, new AdApkTask("com.example.c", "Game")).ad.allowMobileDownload = false;
        // Mobile data: the downloader allowed on mobile reports isPausedManually true, the same
        // flag resume leaves true in aTest.
        networkChangesTo(ConnectivityManager.TYPE_MOBILE);
        assertTrue(allowed.isPausedManually());
        // The Wi-Fi-only download stays PAUSED and reports the flag false.
        assertFalse(wifiOnly.isPausedManually());
        assertEquals(DownloadStatus.PAUSED, wifiOnly.getState());
        // Even the download that was never paused ends up PAUSED, because its task disallows
        // mobile data.
        assertEquals(DownloadStatus.PAUSED, fresh.getState());

        // Switching to Wi-Fi sets the flag on both downloads that mobile data held back.
        networkChangesTo(ConnectivityManager.TYPE_WIFI);
        assertTrue(wifiOnly.isPausedManually());
        assertTrue(fresh.isPausedManually());
    }
}
