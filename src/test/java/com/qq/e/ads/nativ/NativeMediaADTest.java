/*
 * Tests how NativeMediaAD forwards work to a plugin delegate that is created asynchronously during
 * SDK initialisation. Settings and loads made before the delegate exists are replayed to it in
 * order. Bad arguments or missing permissions stop the delegate from being made, and each problem
 * is logged as an error. Plugin events of types 1 to 7 are mapped to the listener's callbacks, and
 * malformed events are logged instead. awaitInit is the sync point that every test uses before it
 * checks its results.
 */
package com.qq.e.ads.nativ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qq.PluginHost;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeMediaADTest {
    /**
     * seen records each listener callback as a short string, in the order they arrive, so a whole
     * sequence can be compared with one toString.
     */
    private final List<String> seen = new ArrayList<String>();
    /**
     * An empty data object used as the ad payload in the fired events.
     */
    private final NativeMediaADData data = new NativeMediaADData() {
    };
    private final NativeMediaAD.NativeMediaADListener listener = new NativeMediaAD.NativeMediaADListener() {
        public void onNoAD(AdError adError) {
            seen.add("noAD " + adError.getErrorCode());
        }

        public void onADLoaded(List<NativeMediaADData> adList) {
            seen.add("loaded " + adList.size());
        }

        public void onADStatusChanged(NativeMediaADData ad) {
            seen.add("status");
        }

        public void onADError(NativeMediaADData ad, AdError adError) {
            seen.add("error " + adError.getErrorCode());
        }

        public void onADVideoLoaded(NativeMediaADData ad) {
            seen.add("video");
        }

        public void onADExposure(NativeMediaADData ad) {
            seen.add("exposure");
        }

        public void onADClicked(NativeMediaADData ad) {
            seen.add("clicked");
        }
    };

    /**
     * Waits for a no-op submitted to INIT_EXECUTOR, then idles the main looper so that callbacks
     * posted by initialisation have run.
     */
    private static void awaitInit() throws Exception {
        GDTADManager.INIT_EXECUTOR.submit(new Runnable() {
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThroughThePluginOnceInitialised() throws Exception {
        // With no plugin written, the asset plugin is used, and loads reach the listener as loaded
        // events.
        Application app = PluginHost.start(null, true, true);
        NativeMediaAD ad = new NativeMediaAD(app, "app", "pos", listener);
        // This load is made before the delegate exists, so it is held back and still comes before
        // the load of 3.
        ad.loadAD(2); // queued until the delegate is made
        awaitInit();
        ad.loadAD(3);
        assertEquals("[loaded 2, loaded 3]", seen.toString());
    }

    @Test
    public void settingsAndLoadsMadeBeforeInitReachTheDelegate() throws Exception {
        Application app = PluginHost.start(PluginHost.Plugin.class.getName(), true, true);
        NativeMediaAD ad = new NativeMediaAD(app, "app", "pos", listener);
        ad.setBrowserType(BrowserType.Sys);
        ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        ad.loadAD(1);
        ad.loadAD(4);
        // Nothing reaches the delegate before initialisation has finished.
        assertEquals("[]", PluginHost.Plugin.calls.toString());
        awaitInit();
        // The queued calls are replayed in the order they were made, and BrowserType.Sys arrives
        // as 2.
        assertEquals("[browser 2, policy NOConfirm, load 1, load 4]", PluginHost.Plugin.calls.toString());
    }

    @Test
    public void badArgumentsOrComponentsStartNothing() throws Exception {
        Application app = PluginHost.start(PluginHost.Plugin.class.getName(), false, true);
        new NativeMediaAD(app, "", "pos", listener).loadAD(1);
        new NativeMediaAD(app, "app", "pos", listener).loadAD(1); // permissions not granted
        awaitInit();
        assertEquals("[]", PluginHost.Plugin.calls.toString());
        // Each of the five errors is logged without a throwable, so each reads "-".
        assertEquals("[-, -, -, -, -]", PluginHost.errors().toString());
    }

    @Test
    public void pluginEventsOneToSevenReachTheListenerMalformedOnesAreLogged() throws Exception {
        Application app = PluginHost.start(PluginHost.Plugin.class.getName(), true, true);
        new NativeMediaAD(app, "app", "pos", listener);
        awaitInit();
        // A baseline count, so that only the errors from the fired events are counted.
        int errors = PluginHost.errors().size();
        // The first seven events are well formed; the next eight are malformed, and type 8 is not
        // a known type. The payload 501 of the first event reaches the listener as 5004, the same
        // mapping toAdError gives in the CommUtil table.
        Object[][] events = {{1, 501}, {2, Collections.emptyList()}, {3, data}, {4, data, 5004}, {5, data},
                {6, data}, {7, data}, {1, "x"}, {2, data}, {3}, {4, "x", 1}, {5, 1}, {6}, {7, "x"}, {8, data}};
        PluginHost.Plugin.fire(events);
        assertEquals("[noAD 5004, loaded 0, status, error 5004, video, exposure, clicked]", seen.toString());
        // Only seven errors are added for the eight malformed events, so type 8 is dropped without
        // a log.
        assertEquals(errors + 7, PluginHost.errors().size());
    }
}
