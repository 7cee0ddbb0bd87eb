package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initThrowsWithTheIssues() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ManifestInitializer.init(app);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (IllegalArgumentException e) {
            // the declaration asset's hidden name "" opens nothing: one issue, itself hidden ("")
            assertEquals("\n\t", e.getMessage());
        }
    }

    @Test
    public void declarationAndPackageReadNothingUnderHiddenNames() {
        String xml = "<manifest><activity name=\"a\"><intent-filter><action name=\"b\"/></intent-filter>"
                + "</activity><meta-data name=\"k\" value=\"v\"/></manifest>";
        ManifestInfo info = ManifestParser.parseConfig(app, new ByteArrayInputStream(xml.getBytes()));
        assertTrue(info.getReceivers().isEmpty() && info.getActivities().isEmpty()
                && info.getMetaEntries().isEmpty());
        assertNull(ManifestParser.parseConfig(app, null));
        // the platform's package parser class has a hidden name: the installed package is unread
        assertNull(PackageParser.parsePackage(app));
    }
}
