/*
 * Drives SplashAD under Robolectric against PluginHost, whose start arguments pick the plugin
 * factory and two switches that the comments in eachFailureEndsInNoAD link to permissions and
 * init. Each test records listener callbacks as strings in the shared seen list and compares the
 * whole list at once, so the order of events is asserted too. The main looper only advances when a
 * test idles it, so ticks and posted work happen at those points.
 */
package com.qq.e.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.PluginHost;
import com.qq.e.comm.util.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashADTest {
    /**
     * Keeps callbacks in arrival order; its toString gives the bracketed, comma-separated form the
     * assertions compare.
     */
    private final List<String> seen = new ArrayList<String>();
    private final SplashADListener listener = new SplashADListener() {
        public void onADDismissed() {
            seen.add("dismissed");
        }

        public void onNoAD(AdError error) {
            // Code and message are joined by spaces, so each entry keeps the space after the code,
            // as in "noAD 4002 " when the message adds nothing.
            seen.add("noAD " + error.getErrorCode() + " " + error.getErrorMsg());
        }

        public void onADPresent() {
            seen.add("present");
        }

        public void onADClicked() {
            seen.add("clicked");
        }

        public void onADTick(long millisUntilFinished) {
            seen.add("tick " + millisUntilFinished);
        }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * Uses the constructor with no skip view; the 3000 reaches the plugin, which records it as
     * "delay 3000".
     */
    private void show(String posId) {
        new SplashAD(activity, container, "app", posId, listener, 3000);
    }

    @Test
    public void showsThePluginSplashAndPassesItsEvents() throws Exception {
        PluginHost.start(null, true, true);
        View skip = new View(activity);
        new SplashAD(activity, container, skip, "app", "pos", listener, 3000);
        // The splash view is added by the constructor itself, before any looper work runs.
        assertEquals(1, container.getChildCount());
        // Running posted work and then one simulated second yields the two ticks, 5000 and 4000,
        // in that order.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicking the ad view gives clicked; clicking the skip view then gives dismissed and
        // empties the container.
        container.getChildAt(0).performClick();
        skip.performClick();
        assertEquals("[present, tick 5000, tick 4000, clicked, dismissed]", seen.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void eachFailureEndsInNoAD() throws Exception {
        PluginHost.start(null, false, true);
        // A null container must also end in onNoAD (2001) rather than throwing to the caller.
        new SplashAD(activity, null, "app", "pos", listener);
        show("pos"); // permissions not granted: 4002
        PluginHost.start(null, true, false);
        show("pos"); // init fails: the report finds no activity service under its hidden name
        PluginHost.start("no.such.Factory", true, true);
        show("pos"); // plugin error
        PluginHost.start(PluginHost.Plugin.class.getName(), true, true);
        show("none"); // no splash view
        // Only this failure carries its own code and message, 6000 and 605; the others share 2001
        // or 4002 with no message.
        show("boom"); // any other error
        assertEquals("[noAD 2001 , noAD 4002 , noAD 2001 , noAD 2001 , noAD 2001 , noAD 6000 605]",
                seen.toString());
        // Only the last five entries are compared, so entries logged before this test do not
        // affect the check.
        List<String> errors = PluginHost.errors();
        assertEquals("[NullPointerException, -, PluginUnavailableException, -, IllegalStateException]",
                errors.subList(errors.size() - 5, errors.size()).toString());
    }

    @Test
    public void pluginEventsReachTheListenerMalformedOnesAreLogged() throws Exception {
        PluginHost.start(PluginHost.Plugin.class.getName(), true, true);
        show("pos");
        // The test plugin records the delay, that no skip view was given, and the show call, in
        // this order.
        assertEquals("[delay 3000, skip false, show]", PluginHost.Plugin.calls.toString());
        int errors = PluginHost.errors().size();
        // Each row is an event id and its arguments; {2, "x"} and {5, 3000} carry the other
        // argument type from the accepted rows, and 9 is not among the ids reaching the listener.
        Object[][] events = {{2, 5004}, {2, "x"}, {5, 3000L}, {5, 3000}, {3}, {4}, {1}, {9}};
        PluginHost.Plugin.fire(events);
        // Five of the eight events reach the listener, one each for ids 2, 5, 3, 4 and 1, and the
        // error log grows by two.
        assertEquals("[noAD 5004 , tick 3000, present, clicked, dismissed]", seen.toString());
        assertEquals(errors + 2, PluginHost.errors().size());
    }
}
