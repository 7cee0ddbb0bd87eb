/*
 * Checks what ReportUtils.report writes into the caller's parameter map and when it starts a
 * channel read. The report cannot be sent, so the tests look only at the map, the saved channel
 * and the saved UUID. Singletons are reset first, as in ChannelReadTaskTest.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.channelreader.ApkFiles;
import com.vivo.unionsdk.PrefsHelper;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;
    private String pkg;

    @Before
    public void setUp() throws Exception {
        ChannelReadTaskTest.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        pkg = context.getPackageName();
    }

    private HashMap<String, String> params() {
        // A fresh map per call, holding one caller's key that must survive the report.
        HashMap<String, String> params = new HashMap<>();
        params.put("game", "g1");
        return params;
    }

    @Test
    public void reportFillsTheParametersAndEndsOnTheBlankAddress() {
        PrefsHelper.getInstance(context).saveChannel("store-a");
        HashMap<String, String> params = params();
        // the report address is hidden (blank): the send fails before connecting and report returns
        ReportUtils.report(params, context, 0, pkg, "start");
        // every key it writes is hidden (""), so the last value written stands: the client's channel
        assertEquals(2, params.size());
        assertEquals("g1", params.get("game"));
        assertEquals("store-a", params.get(""));

        // After a report, a non-empty UUID is saved.
        String uuid = PrefsHelper.getInstance(context).getUuid();
        assertFalse(TextUtils.isEmpty(uuid));
        params = params();
        // With the last argument false, the event name is the value left under the written key.
        ReportUtils.reportWithOption(params, context, 1, pkg, "start", false);
        assertEquals("start", params.get(""));
        // The UUID saved by the first report is reused, not replaced.
        assertEquals(uuid, PrefsHelper.getInstance(context).getUuid());
    }

    @Test
    public void withoutSavedChannelLoadUuidStartsAChannelRead() throws Exception {
        ChannelReadTaskTest.installApk(context, ApkFiles.zip(tmp.getRoot(), "channel=store-a"));
        HashMap<String, String> params = params();
        // no channel saved yet: the report goes without it and a read of the APK is posted
        ReportUtils.report(params, context, 0, pkg, "start");
        assertTrue(params.containsKey(""));
        // The key is present with a null value, so the report did not wait for the read.
        assertNull(params.get(""));

        ChannelReadTaskTest.runReports(context);
        assertEquals("store-a", PrefsHelper.getInstance(context).getChannel());
        // Once the posted read has run, the channel is saved and loadUuid returns it as well.
        assertEquals("store-a", ReportUtils.loadUuid(context, pkg));
    }
}
