package com.baidu.mobads.openad.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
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
        context.setSystemService("", connectivity);
        // the broadcast the manager's receiver registered for (its action is hidden)
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiResumesStoppedDownloads() throws Exception {
        IOAdDownloader first = pausedDownload("com.example.a", false);
        IOAdDownloader second = pausedDownload("com.example.b", false);
        networkChangesTo(ConnectivityManager.TYPE_WIFI);
        assertTrue(first.isPausedManually());
        assertTrue(second.isPausedManually());
    }

    @Test
    public void mobileDataResumesOnlyDownloadsThatAllowIt() throws Exception {
        IOAdDownloader allowed = pausedDownload("com.example.a", true);
        IOAdDownloader wifiOnly = pausedDownload("com.example.b", false);
        IOAdDownloader running = DownloadManager.getInstance(app).createAdsApkDownloader(
                new URL("http://127.0.0.1:1/c"), "", "", 1, "Game", "com.example.c");
        new DownloadTaskCache(app, new AdApkTask("com.example.c", "Game")).ad.allowMobileDownload = false;
        networkChangesTo(ConnectivityManager.TYPE_MOBILE);
        assertTrue(allowed.isPausedManually());
        assertFalse(wifiOnly.isPausedManually());
        assertEquals(DownloadStatus.PAUSED, wifiOnly.getState());
        assertEquals(DownloadStatus.PAUSED, running.getState());
    }
}
