package com.baidu.mobads.dexloader;

import static org.junit.Assert.*;

import android.content.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Saved so the global default handler that the test replaces is restored afterwards.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void reportsSavedCrashAtStartAndPassesNewOnesOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resetting the singleton makes getInstance build a new handler, which picks up the entry
        // saved below.
        java.lang.reflect.Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a crash saved by the last run (file and keys are hidden, all "")
        SharedPreferences prefs = context.getSharedPreferences("", 0);
        prefs.edit().putString("", "com.example.sdk").commit();
        List<Throwable> previous = new ArrayList<Throwable>();
        // Stands in for the previous default handler that new crashes must still reach.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        List<String> heard = new ArrayList<String>();

        CrashHandler handler = CrashHandler.getInstance(context);
        handler.setListener(heard::add);
        handler.register();
        // Polls for up to 3 s while background work clears the saved entry.
        for (long t = System.currentTimeMillis(); prefs.contains("") && System.currentTimeMillis() - t < 3000; ) {
            Thread.sleep(5);
        }
        // ReportRunnable reported it through the event reporter and cleared it
        assertTrue(prefs.getAll().isEmpty());

        // register installs the handler as the process-wide default.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        // every frame starts with the hidden (empty) prefix that marks crashes as not the SDK's:
        // nothing is saved and the listener hears nothing, but the previous handler gets the exception
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(heard.isEmpty());
        assertEquals(List.of(crash), previous);
    }
}
