/*
 * Exercises the manifest check, which compares the components a declaration lists with those of
 * the installed package and collects one message per mismatch. The init test runs it end to end
 * and expects the collected issues in the thrown exception. The other tests drive the parser and
 * the private check methods directly, reading the issue list by reflection.
 */
package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;

import com.vivo.unionsdk.PackageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initThrowsWithTheIssues() {
        // Runs AsyncTask work inline, so the check completes during init and only its result is
        // left queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ManifestInitializer.init(app);
        try {
            // The exception is thrown from a main-looper task and surfaces through idle; reaching
            // fail means no issue was raised.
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
        // A null stream yields null rather than an empty ManifestInfo.
        assertNull(ManifestParser.parseConfig(app, null));
        // the platform's package parser class has a hidden name: the installed package is unread
        assertNull(PackageParser.parsePackage(app));
    }

    /**
     * Adds one IntentFilter per action, in order; with no actions the component has no filters.
     */
    private static ActivityComponent component(String name, String... actions) {
        ActivityComponent component = new ActivityComponent(name);
        for (String action : actions) {
            component.addIntentFilter(new IntentFilter(action));
        }
        return component;
    }

    // The platform's package reader has a hidden name, so the checks run here on a package built by hand.
    @Test
    public void missingComponentsAndUnmatchedFiltersAreTheIssues() throws Exception {
        ManifestInfo declared = new ManifestInfo();
        declared.addReceiver(component("R", "a"));
        // Aliases are matched against installed activities: L1 is found, L2 is not.
        declared.addActivityAlias(component("L1"));
        declared.addActivityAlias(component("L2"));
        declared.addService(new ComponentInfo("S1"));
        declared.addService(new ComponentInfo("S2"));
        declared.addActivity(component("A"));
        declared.addActivity(component("B"));
        // Only R, L1, S1 and A are installed, so S2 and B are missing components.
        PackageData installed = new PackageData();
        // the declared filter matches the first installed one; the second is left unmatched
        installed.addReceiver(component("R", "a", "c"));
        installed.addActivity(component("L1"));
        installed.addService(new ComponentInfo("S1"));
        installed.addActivity(component("A"));

        // Each check appends to the same issue list, so calling them in this order fixes the
        // expected order R, L2, S2, B.
        ManifestChecker checker = new ManifestChecker(app);
        for (String check : new String[]{"checkComponents", "checkServices", "checkActivities"}) {
            Method method = ManifestChecker.class.getDeclaredMethod(check, ManifestInfo.class, PackageData.class);
            method.setAccessible(true);
            method.invoke(checker, declared, installed);
        }
        // Read by reflection, since the field is private.
        Field issues = ManifestChecker.class.getDeclaredField("mIssues");
        issues.setAccessible(true);
        // each issue is a hidden prefix ("") and the component's name
        assertEquals(Arrays.asList("R", "L2", "S2", "B"), issues.get(checker));
    }
}
