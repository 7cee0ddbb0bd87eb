/*
 * Tests the CommUtil helpers. toAdError turns plugin codes into SDK error codes, gzipCompress and
 * gzipDecompress round-trip data, and checkSdkComponents needs the permissions, the SDK activity
 * and the download service all present. The asset plugin is copied byte for byte, and the
 * settings, app, device and plugin status are written out as JSON. PluginHost.start resets the
 * shared SDK state for each test.
 */
package com.qq.ads.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.qq.PluginHost;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CommUtilTest {

    @Test
    public void toAdErrorGivesTheSdkCodeOfEachCode() {
        // In each row the first number is the expected SDK code and every later number is an input
        // that maps to it; e.g. {2001, 300, 2001, ...} means toAdError(300) and toAdError(2001)
        // both give 2001.
        int[][] codes = {{2001, 300, 2001, 301, 200101, 302, 200102, 303, 200103}, {3001, 400, 403, 3001},
                {4011, 404, 4011}, {5007, 405, 5007}, {5008, 406, 5008}, {4003, 500, 4003}, {5004, 501, 5004},
                {5001, 502, 5001}, {4004, 600, 4004}, {3003, 601, 3003}, {4002, 602, 4002},
                {2002, 603, 200201, 604, 200202, 2002}, {4005, 606, 4005}, {4006, 607, 4006}, {4009, 608, 4009},
                {5002, 700, 5002}, {5003, 701, 5003}, {5005, 5005, 109506}, {5006, 5006, 107030},
                {5009, 5009, 109507}, {4001, 4001}, {4008, 4008}, {5010, 107034}, {4013, 107035}, {4012, 800}};
        for (int[] row : codes) {
            for (int i = 1; i < row.length; i++) {
                AdError error = CommUtil.toAdError(row[i]);
                assertEquals(row[0], error.getErrorCode());
                // Mapped codes carry an empty message.
                assertEquals("", error.getErrorMsg());
            }
        }
        // Codes outside the table fall back to 4001, or 6000 for 605, and keep the input as the
        // message; e.g. 400101 gives 4001 with "400101".
        for (int code : new int[]{400101, 400102, 400103, 400104, 605}) {
            AdError error = CommUtil.toAdError(code);
            assertEquals(code == 605 ? 6000 : 4001, error.getErrorCode());
            assertEquals(String.valueOf(code), error.getErrorMsg());
        }
    }

    @Test
    public void gzipRoundTrip() {
        byte[] data = "report report report".getBytes();
        byte[] packed = CommUtil.gzipCompress(data);
        // The first two bytes are the gzip magic number 0x1f 0x8b.
        assertEquals(0x1f8b, ((packed[0] & 0xff) << 8) | (packed[1] & 0xff));
        assertArrayEquals(data, CommUtil.gzipDecompress(packed));
        // Empty input compresses to an empty array, with no gzip header at all.
        assertEquals(0, CommUtil.gzipCompress(new byte[0]).length);
        // Data that is not gzip decompresses to null rather than throwing.
        assertNull(CommUtil.gzipDecompress(data));
    }

    @Test
    public void checkSdkComponentsNeedsPermissionsActivityAndService() throws Exception {
        // Without the permissions the check fails even with the activity and service present.
        Application app = PluginHost.start(null, false, true);
        assertFalse(CommUtil.checkSdkComponents(app));
        // start returns the same Application each time, so app sees the permission grant.
        PluginHost.start(null, true, true);
        assertTrue(CommUtil.checkSdkComponents(app));
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ActivityInfo activity = pm.removeActivity(new ComponentName(app, CustomPkgConstants.getADActivityName()));
        assertFalse(CommUtil.checkSdkComponents(app));
        // The activity is put back before the service is removed, so the last failure comes from
        // the service alone.
        pm.addOrUpdateActivity(activity);
        pm.removeService(new ComponentName(app, CustomPkgConstants.getDownLoadServiceName()));
        assertFalse(CommUtil.checkSdkComponents(app));
    }

    @Test
    public void extractAssetPluginCopiesItPlain() throws Exception {
        Application app = PluginHost.start(null, true, true);
        File plugin = new File(app.getFilesDir(), "plugin");
        File version = new File(app.getFilesDir(), "version");
        assertTrue(CommUtil.extractAssetPlugin(app, plugin, version));
        byte[] asset = app.getAssets().open(
                CustomPkgConstants.getAssetPluginDir() + "/" + CustomPkgConstants.getAssetPluginName()).readAllBytes();
        // The copied plugin is byte-identical to the asset, with nothing stripped or unpacked.
        assertArrayEquals(asset, Files.readAllBytes(plugin.toPath()));
        // The version file is empty, because the prefix and the version written to it are both "".
        assertEquals(0, version.length()); // hidden prefix and version
    }

    @Test
    public void jsonOfSettingsAppDeviceStatusAndPlugin() throws Exception {
        Application app = PluginHost.start(null, true, true);
        SM sm = new SM(app);
        sm.updateSUID("u");
        sm.updateSID("s");
        // each part has its keys hidden (""): the last value put stays
        assertEquals("{\"\":\"s\"}", CommUtil.settingToJson(sm).toString());
        // A null SM gives an empty object rather than an exception.
        assertEquals("{}", CommUtil.settingToJson(null).toString());
        assertEquals("{\"\":\"SDK host\"}", CommUtil.appStatusToJson(new APPStatus("app", app)).toString());
        assertEquals("{\"\":1}", CommUtil.deviceStatusToJson(new DeviceStatus(app)).toString());
        assertEquals("{\"\":\"\"}", CommUtil.pluginInfoToJson(new PM(app)).toString()); // asset plugin's version

    }
}
