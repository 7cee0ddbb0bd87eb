/*
 * Tests BrowserChromeClient with a real activity, using the Events recorder from
 * CachingWebViewClientTest as its listener. It covers console logging levels, geolocation prompts
 * decided by isUrlAllowed, the custom-view lifecycle (full screen and landscape while shown,
 * restored on hide), JavaScript dialogs while the activity finishes, and the progress, title and
 * file-chooser callbacks.
 */
package com.vivo.ic.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BrowserChromeClientTest {

    Activity activity;
    BrowserChromeClient client;
    CachingWebViewClientTest.Events events = new CachingWebViewClientTest.Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = new BrowserChromeClient(activity);
        client.setListener(events);
    }

    /**
     * True when FLAG_FULLSCREEN is set in the window's layout flags.
     */
    private boolean fullScreen() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void consoleMessagesAreLoggedByLevel() {
        // MessageLevel is walked in declaration order (TIP, LOG, WARNING, ERROR, DEBUG) and paired
        // by index with expected, so only WARNING and ERROR log above DEBUG.
        ConsoleMessage.MessageLevel[] levels = ConsoleMessage.MessageLevel.values();
        int[] expected = {Log.DEBUG, Log.DEBUG, Log.WARN, Log.ERROR, Log.DEBUG};
        for (int i = 0; i < levels.length; i++) {
            // Cleared each round so the first item under the tag is this round's message.
            ShadowLog.clear();
            assertTrue(client.onConsoleMessage(new ConsoleMessage("boom", "a.js", 7, levels[i])));
            ShadowLog.LogItem item = ShadowLog.getLogsForTag("").get(0);
            assertEquals(levels[i].name(), expected[i], item.type);
            // Message and source are joined by a space and the line number appended directly:
            // "boom" + " a.js" + 7.
            assertEquals("boom a.js7", item.msg);
        }
    }

    @Test
    public void geolocationAnsweredByIsUrlAllowed() {
        final Object[] got = new Object[2];
        // The callback stores origin and allow together and retain separately, so one comparison
        // checks all three.
        client.onGeolocationPermissionsShowPrompt("https://a.test", (origin, allow, retain) -> {
            got[0] = origin + allow;
            got[1] = retain;
        });
        // no origin is let in unless the app allows it
        assertArrayEquals(new Object[]{"https://a.testfalse", false}, got);
        // A subclass that allows every URL makes the same prompt grant access.
        new BrowserChromeClient(activity) {
            @Override protected boolean isUrlAllowed(String url) { return true; }
        }.onGeolocationPermissionsShowPrompt("o", (origin, allow, retain) -> got[0] = allow);
        assertEquals(true, got[0]);
    }

    @Test
    public void customViewShownFullScreenInLandscapeThenHidden() {
        final int[] hidden = {0, 0};
        View video = new View(activity);
        // Showing attaches the view to the decor view, sets full screen and requests landscape.
        client.onShowCustomView(video, () -> hidden[0]++);
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertTrue(fullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        View second = new View(activity);
        // A second view while one is shown is not attached; its own callback runs at once and the
        // first view stays.
        client.onShowCustomView(second, () -> hidden[1]++);
        assertNull(second.getParent());
        assertArrayEquals(new int[]{0, 1}, hidden);

        // Hiding detaches the view, clears full screen, requests portrait and runs the first
        // view's callback once.
        client.onHideCustomView();
        assertNull(video.getParent());
        assertFalse(fullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertArrayEquals(new int[]{1, 1}, hidden);
    }

    @Test
    public void jsDialogsSwallowedWhileFinishing() {
        // While the activity is alive the alert is left to default handling (false); after
        // finish() every dialog kind is consumed (true), here with null results.
        assertFalse(client.onJsAlert(null, "u", "m", null));
        activity.finish();
        assertTrue(client.onJsAlert(null, "u", "m", null));
        assertTrue(client.onJsConfirm(null, "u", "m", null));
        assertTrue(client.onJsPrompt(null, "u", "m", "d", null));
        assertTrue(client.onJsBeforeUnload(null, "u", "m", null));
    }

    @Test
    public void progressTitleAndFileChooserHandedOn() {
        WebView webView = new WebView(activity);
        // Progress and title reach the listener unchanged and in call order.
        client.onProgressChanged(webView, 40);
        client.onReceivedTitle(webView, "T");
        assertEquals("[progress 40, title T]", events.seen.toString());

        ValueCallback<Uri[]> callback = value -> { };
        // True means the client keeps the callback and has launched a chooser.
        assertTrue(client.onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        // every type contains the hidden names, so no single type is matched: the generic chooser
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for result with request code 244 and FLAG_ACTIVITY_NEW_DOCUMENT
        // as its only flag.
        assertEquals(244, started.requestCode);
        assertEquals("", started.intent.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_DOCUMENT, started.intent.getFlags());
    }
}
