/*
 * Checks ReportService through Robolectric's log capture: logs() picks GDTLogger messages by level
 * and by whether a MalformedURLException is attached, and awaitNetwork waits for the client's
 * queue before they are read. The first test reports twice and expects one built payload, one
 * failed request and no update to SM. The second checks that reportError only warns before
 * GDTADManager is initialised and sends once it is.
 */
package com.qq.gdt.comm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.qq.PluginHost;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.util.GDTLogger;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {

    /** Waits until the requests submitted before it are done: the client sends one at a time. */
    private static void awaitNetwork() throws Exception {
        // Both callbacks count down, so the wait ends whatever the probe's outcome; the
        // five-second limit fails the test if the queue stalls.
        final CountDownLatch done = new CountDownLatch(1);
        NetworkClientImpl.getInstance().submit(new Request("", null), NetworkClient.Priority.Low,
                new NetworkCallBack() {
                    public void onResponse(Request request, Response response) {
                        done.countDown();
                    }

                    public void onException(Exception e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * A null throwable counts as not a MalformedURLException, so plain debug and warning lines
     * fall under failedRequests false.
     */
    private static List<String> logs(int type, boolean failedRequests) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GDTLogger.TAG)) {
            if (item.type == type && (item.throwable instanceof MalformedURLException) == failedRequests) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void reportsOncePerProcessAndEndsOnTheErrorPathOfItsHiddenAddress() throws Exception {
        Application app = PluginHost.start(null, true, true);
        SM sm = new SM(app);
        PM pm = new PM(app);
        // Backdating the start by 5,000,000,000 ns makes the elapsed time at least 5000 ms, which
        // the payload check below relies on.
        long startNanoTime = System.nanoTime() - 5000000000L;
        // The second call must add nothing: exactly one built payload is expected.
        for (int i = 0; i < 2; i++) {
            ReportService.getInstance().report(app, sm, pm, new DeviceStatus(app), new APPStatus("app", app),
                    startNanoTime);
        }
        // Logs are read only after every request queued by the two calls has finished.
        awaitNetwork();
        List<String> built = logs(Log.DEBUG, false);
        assertEquals(1, built.size());
        // every key is hidden (""): each part takes the place of the one before, the elapsed time stays last
        JSONObject json = new JSONObject(built.get(0));
        assertEquals(1, json.length());
        assertTrue(json.getJSONObject("").getJSONObject("").getLong("") >= 5000);
        // the blank address fails before connecting: onException, and no answer updates SM
        assertEquals(1, logs(Log.ERROR, true).size());
        assertNull(sm.getSuid());
    }

    @Test
    public void reportErrorSendsOnlyOnceTheSdkIsInitialised() throws Exception {
        Application app = PluginHost.start(null, true, true);
        // Before initWith, the call only writes one warning and sends nothing.
        ReportService.reportError("failed", null);
        assertEquals(1, logs(Log.WARN, false).size());
        assertTrue(GDTADManager.getInstance().initWith(app, "app"));
        // After initialisation the call sends instead of warning, so the count stays at one even
        // after the queue drains.
        ReportService.reportError("failed", new IllegalStateException());
        awaitNetwork();
        assertEquals(1, logs(Log.WARN, false).size());
    }
}
