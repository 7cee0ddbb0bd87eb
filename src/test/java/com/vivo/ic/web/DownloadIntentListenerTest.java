/*
 * Checks, under Robolectric, that DownloadIntentListener starts an activity only for a non-empty
 * download URL. An empty URL starts nothing, and a real URL is handed over as the started intent's
 * data together with a fixed action string.
 */
package com.vivo.ic.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentListenerTest {

    @Test
    public void downloadUrlHandedToIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadIntentListener listener = new DownloadIntentListener(activity);
        // An empty URL must not start any activity, so the next started intent is null.
        listener.onDownloadStart("", "ua", "", "", 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        listener.onDownloadStart("https://a.test/f.apk", "ua", "", "", 9);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("BkQRRh1dOhtZCV4QWgYaP1ZEDkUbGiR9G2I=", intent.getAction());
        // The URL reaches the intent unchanged, parsed as a Uri in its data field.
        assertEquals(Uri.parse("https://a.test/f.apk"), intent.getData());
    }
}
