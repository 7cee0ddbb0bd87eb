/*
 * Tests CachingWebViewClient, built from a Host activity, a Calls handler and a BridgeConfig view,
 * with Events as listener. A URL goes to the listener's interceptUrl, then overrideUrlLoading,
 * then to an app found for a browsable view intent, and is consumed in each case shown. Page
 * events go to the listener, SSL errors cancel, bitmaps from loadBitmap are served as compressed
 * responses, and invokeBridge calls a method by name and reports failure through invokeCallback.
 */
package com.vivo.ic.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CachingWebViewClientTest {

    /** The host's page listener: records what it is told. */
    static class Events implements PageListener {
        /**
         * Callbacks append in arrival order; intercept and override set what the two boolean
         * callbacks answer.
         */
        final List<String> seen = new ArrayList<>();
        boolean intercept, override;
        public void onPageStarted(String url) { seen.add("start " + url); }
        public void onPageFinished(String url) { seen.add("finish " + url); }
        public void onPageError(String url) { seen.add("error " + url); }
        public void onProgressChanged(int p) { seen.add("progress " + p); }
        public void onReceivedTitle(String t) { seen.add("title " + t); }
        public boolean interceptUrl(String url) { seen.add("intercept " + url); return intercept; }
        public boolean overrideUrlLoading(WebView v, String url) { seen.add("override " + url); return override; }
    }

    /** A handler that records the callbacks the bridge sends to the page. */
    static class Calls extends UrlHandler {
        final List<String> seen = new ArrayList<>();
        Calls(BridgeConfig w) { super(w); }
        /**
         * The error argument is dropped: only id and result are recorded, so a null id shows as
         * "null " before the result.
         */
        @Override public void setUrl(String url) { seen.add("url " + url); }
        @Override public void invokeCallback(String id, String error, String result) { seen.add(id + " " + result); }
    }

    /** The host activity; records what it starts if needed. */
    public static class Host extends android.app.Activity {
        Intent started;
        /**
         * Captures the intent and reports it handled, so nothing is really launched and the test
         * can inspect it.
         */
        @Override public boolean startActivityIfNeeded(Intent intent, int requestCode) { started = intent; return true; }
    }

    Host activity;
    BridgeConfig webView;
    Calls calls;
    Events events = new Events();
    CachingWebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Host.class).setup().get();
        webView = new BridgeConfig(activity);
        calls = new Calls(webView);
        client = new CachingWebViewClient(activity, calls, webView);
        client.setListener(events);
    }

    @Test
    public void urlsGoToListenerThenToAnApp() {
        String url = "https://a.test/p";
        // the hidden encoding makes decoding a bridge URL fail, so the handler never gets it
        events.intercept = true;
        // With intercept true the listener claims the URL: only the intercept call is recorded and
        // the handler gets nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        assertEquals("[intercept " + url + "]", events.seen.toString());
        assertTrue(calls.seen.isEmpty());

        events.intercept = false;
        events.override = false;
        // no app handles it: swallowed
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        assertNull(activity.started);

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "b.app";
        info.activityInfo.name = "b.app.Main";
        // Registers an app for exactly this intent, so the client must build the same action, data
        // and browsable category to find it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, info);
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        Intent started = activity.started;
        assertEquals(Uri.parse(url), started.getData());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // no scheme matches the hidden scheme names: no package is set
        assertNull(started.getPackage());

        // With override true the listener takes the URL, so no app is started even for tel:1.
        events.override = true;
        activity.started = null;
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:1"));
        assertNull(activity.started);
    }

    @Test
    public void pageEventsReachListenerAndSslIsRefused() {
        client.onPageStarted(webView, "u", null);
        client.onPageFinished(webView, "u");
        client.onReceivedError(webView, -2, "d", "u");
        assertEquals("[start u, finish u, error u]", events.seen.toString());

        final boolean[] cancelled = {false};
        // The handler is cancelled rather than proceeded with; the SslError itself is null here.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void loadedBitmapIsServedCompressed() throws Exception {
        final Bitmap bm = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        // loadBitmap returns the 6x4 bitmap only for .png URLs and null otherwise.
        CachingWebViewClient c = new CachingWebViewClient(activity, calls, webView) {
            @Override protected Bitmap loadBitmap(String url, String method, Map<String, String> headers) {
                return url.endsWith(".png") ? bm : null;
            }
        };
        // The bitmap is compressed into the response stream; decoding it back shows the width
        // survives.
        WebResourceResponse r = c.shouldInterceptRequest(webView, "https://a.test/i.png");
        assertEquals("", r.getMimeType());
        assertEquals("", r.getEncoding());
        Bitmap served = BitmapFactory.decodeStream(r.getData());
        assertEquals(6, served.getWidth());
        // No bitmap means no response, so the WebView loads the URL itself.
        assertNull(c.shouldInterceptRequest(webView, "https://a.test/i.js"));
    }

    @Test
    public void invokeBridgeCallsMethodByNameOrReportsFailure() throws Exception {
        // showToast is found by name and called with the JSON arguments; its text ends up in the
        // toast.
        client.invokeBridge("showToast", "{\"\":\"hi\"}", "cb");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // An unknown name fails the lookup, and exactly one callback reports it.
        client.invokeBridge("nope", "{}", "cb");
        assertEquals(1, calls.seen.size());
        String seen = calls.seen.get(0);
        assertTrue(seen.startsWith("null "));
        // The failure text ends with the missing method's signature, showing methods are looked up
        // with two String parameters.
        assertTrue(new JSONObject(seen.substring(5)).getString("").endsWith(".nope(java.lang.String,java.lang.String)"));
    }
}
