/*
 * Checks the states SdkTaskController reports, both through the StateNotifier singleton's listener
 * and through getState. AsyncTask work runs inline, so a failed plugin load resolves once the main
 * looper is idled.
 */
package com.vivo.unionsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.StateNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkTaskControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new ArrayList<>();
    private SdkTaskController controller;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The notifier is a singleton, so its listener is cleared after each test.
        StateNotifier.getInstance().setListener(states::add);
        controller = new SdkTaskController(app, "key", 0, false);
    }

    @After
    public void tearDown() {
        StateNotifier.getInstance().setListener(null);
    }

    @Test
    public void startEndsInState5WhenThePluginDoesNotLoad() {
        controller.start();
        // A second start during the load leaves the state at 2 and adds no extra state.
        controller.start(); // still loading: it only warns
        assertEquals(2, controller.getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(5), states);
        assertEquals(5, controller.getState());
        // A failed load leaves no task and shows no toast.
        assertNull(controller.getTask());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void taskStates3And4ShowAToast() {
        // Results 3 and 4 each show a toast and 0 does not, yet all three reach the listener.
        controller.onResult(3);
        controller.onResult(4);
        controller.onResult(0);
        assertEquals(Arrays.asList(3, 4, 0), states);
        assertEquals(2, ShadowToast.shownToastCount());
        // the toast's text is a plugin string under a hidden name: without a plugin it is the name
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }
}
