/*
 * Checks that connectivity broadcasts reload the ad config only once a network is present, and
 * just once for repeated broadcasts. Reloads are counted from the log: the helper waits for the
 * background runner to reach a marker task, then counts logged MalformedURLExceptions.
 */
package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.ThreadUtils;

import java.net.MalformedURLException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {

    // Each reload asks for the config at its hidden (blank) address, which the request logs as malformed.
    private static long reloads() throws Exception {
        // The latch opens only when the background runner runs this task, and the 5-second bound
        // turns a stuck runner into a failed assertion rather than a stale count.
        CountDownLatch latch = new CountDownLatch(1);
        ThreadUtils.runInBackground(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        return ShadowLog.getLogs().stream().filter(l -> l.throwable instanceof MalformedURLException).count();
    }

    @Test
    public void firstBroadcastWithANetworkReloadsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.getInstance().init(app, "1001");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the default network can be restored after the no-network broadcast.
        NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, so nothing is delivered until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reloads());

        shadowOf(cm).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The count stays at 1 although two broadcasts arrive with a network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reloads());
    }
}
