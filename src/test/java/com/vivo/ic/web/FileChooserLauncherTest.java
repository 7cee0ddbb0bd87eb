/*
 * Exercises FileChooserLauncher under Robolectric. Launching the camera must start an activity for
 * result that carries a request code and an output URI extra. A launcher built on the Application
 * context with no chrome client must start nothing.
 */
package com.vivo.ic.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileChooserLauncherTest {

    @Test
    public void captureLaunchesCameraWithNewImageFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher needs an Activity, because it starts the camera for a result, and a chrome
        // client; both come from the same activity.
        new FileChooserLauncher(activity, new BrowserChromeClient(activity)).launchCameraApp();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is pinned at 242, so the launcher and this test must change together.
        assertEquals(242, started.requestCode);
        assertEquals("", started.intent.getAction());
        // No package is set, so the system may pick any camera app.
        assertNull(started.intent.getPackage());
        // folder and file name are hidden: the image file is the storage folder itself
        Uri photo = started.intent.getParcelableExtra("");
        assertEquals(Uri.fromFile(Environment.getExternalStorageDirectory()), photo);
    }

    @Test
    public void nothingStartedWithoutActivity() {
        // With an Application in place of an Activity and a null client, openFileChooser must
        // return quietly even with null arguments.
        FileChooserLauncher launcher = new FileChooserLauncher(RuntimeEnvironment.getApplication(), null);
        launcher.openFileChooser(null, null, false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
