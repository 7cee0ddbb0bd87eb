/*
 * Drives CachingWebViewClient.invokeBridge with JSON commands, as a page would. It checks each
 * command's effect on the host activity, its window and the BridgeConfig web view, and the
 * callbacks recorded by CachingWebViewClientTest.Calls. Handlers run on the main looper, so send
 * idles it before reading the first recorded callback. Values go under the empty key because that
 * is the key the handlers read; a value under any other key is answered as a failure.
 */
package com.vivo.ic.web;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {

    /**
     * setUp rebuilds the activity, web view, callback recorder and client before every test, so
     * state such as remembered URLs never carries over.
     */
    CachingWebViewClientTest.Host activity;
    BridgeConfig webView;
    CachingWebViewClientTest.Calls calls;
    CachingWebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CachingWebViewClientTest.Host.class).setup().get();
        webView = new BridgeConfig(activity);
        // The web view is placed in the activity before the client is built on it.
        activity.setContentView(webView);
        calls = new CachingWebViewClientTest.Calls(webView);
        client = new CachingWebViewClient(activity, calls, webView);
    }

    /** Sends a command as the page does, its value under the hidden (empty) key; returns the callback sent back. */
    private String send(String command, String value) {
        // Clearing first means the result reflects only this command; null means no callback was
        // sent.
        calls.seen.clear();
        client.invokeBridge(command, value == null ? null : "{\"\":" + JSONObject.quote(value) + "}", "cb");
        // Without idling, work the handlers posted to the main looper would not have run yet.
        shadowOf(getMainLooper()).idle();
        return calls.seen.isEmpty() ? null : calls.seen.get(0);
    }

    @Test
    public void showToastOrFailure() {
        // Text under the empty key shows a toast and sends no callback; a null value is answered
        // with callback "null" and an empty object.
        assertNull(send("showToast", "hi"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("null {}", send("showToast", null));
        calls.seen.clear();
        // Without idling, text under another key is already answered with the failure callback, so
        // that path does not wait for the looper.
        client.invokeBridge("showToast", "{\"text\":\"hi\"}", "cb");
        assertEquals("[null {}]", calls.seen.toString());
    }

    @Test
    public void appsAndUris() {
        PackageInfo info = new PackageInfo();
        info.packageName = "a.b";
        info.versionCode = 3;
        info.versionName = "1.2";
        shadowOf(activity.getPackageManager()).installPackage(info);
        // For an installed package the answer joins versionCode and versionName with nothing
        // between: 3 and "1.2" give "31.2". A missing package gives an empty string.
        assertEquals("cb {\"\":\"31.2\"}", send("checkAppInstalled", "a.b"));
        assertEquals("cb {\"\":\"\"}", send("checkAppInstalled", "x.y"));
        // openApp on a missing package answers with the same empty string.
        assertEquals("cb {\"\":\"\"}", send("openApp", "x.y"));

        // openUri answers the callback and starts an intent with an empty action, the URI as data
        // and no package.
        assertTrue(send("openUri", "https://a.test/x").startsWith("cb {\"\":"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("", started.getAction());
        assertEquals(Uri.parse("https://a.test/x"), started.getData());
        assertNull(started.getPackage());

        // openUriWithFallback sends no callback; its intent carries the URI and an empty package
        // name.
        assertNull(send("openUriWithFallback", "https://a.test/f"));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://a.test/f"), started.getData());
        assertEquals("", started.getPackage());
    }

    @Test
    public void hiddenServiceNamesFindNoService() {
        // Both commands are answered with the failure callback, because the system service they
        // look up is not found.
        assertEquals("null {}", send("copyToClipboard", "txt"));
        assertEquals("null {}", send("sendNetworkType", "x"));
        // hideKeyboard fails only when the posted work runs, so the NullPointerException comes out
        // of idle, not out of invokeBridge.
        client.invokeBridge("hideKeyboard", null, "cb");
        assertThrows(NullPointerException.class, () -> shadowOf(getMainLooper()).idle());
    }

    @Test
    public void rememberedUrlsAndGoBack() {
        // After u1, u2 and u1 again, goBack loads u2. Removing u2 leaves u1 for the next goBack,
        // and once no URL is left goBack finishes the activity.
        send("addUrl", "u1");
        send("addUrl", "u2");
        send("addUrl", "u1");
        send("goBack", "x");
        assertEquals("u2", shadowOf(webView).getLastLoadedUrl());
        send("removeUrl", "u2");
        send("goBack", "x");
        assertEquals("u1", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        send("removeUrl", "u1");
        send("goBack", "x");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void windowAndActivityCommands() {
        // After "0", neither "7" nor the non-number "a" changes the requested orientation, so both
        // values are ignored.
        send("setOrientation", "0");
        send("setOrientation", "7");
        send("setOrientation", "a");
        assertEquals(0, activity.getRequestedOrientation());

        // An empty value turns fullscreen on and "1" clears it; setWebViewEnabled works the other
        // way round, with "1" disabling the view and an empty value enabling it.
        send("setFlagState", "");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        send("setFlagState", "1");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        send("setWebViewEnabled", "1");
        assertFalse(webView.isEnabled());
        send("setWebViewEnabled", "");
        assertTrue(webView.isEnabled());

        // the command's arguments stand under the same hidden key as its name: it is not run
        calls.addCommand("done", (json, id) -> fail());
        // closeActivity must still finish the activity.
        send("closeActivity", "done");
        assertTrue(activity.isFinishing());
    }
}
