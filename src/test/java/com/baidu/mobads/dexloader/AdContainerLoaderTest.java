/*
 * Checks that AdContainerLoader, given a version string, reports success exactly once through its
 * callback, installs an XAdContainerFactory in ProductionFacade and stores the version in its own
 * preferences.
 */
package com.baidu.mobads.dexloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.mobads.container.XAdContainerFactory;
import com.baidu.mobads.production.ProductionFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AdContainerLoaderTest {

    @Test
    public void loadsContainerAndSavesVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the factory first means the instanceof check below can pass only if this load
        // installed one.
        ProductionFacade.setContainerFactory(null);
        List<Boolean> results = new ArrayList<Boolean>();
        AdContainerLoader loader = new AdContainerLoader(context, "8.7");
        loader.load(results::add);
        // Polls for up to 3 seconds and idles the main looper so callbacks posted there run; the
        // loop never fails by itself, the assertions after it report a timeout.
        for (long t = System.currentTimeMillis(); (results.isEmpty() || !loader.getPrefs().contains("")) && System.currentTimeMillis() - t < 3000; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(true), results);
        assertTrue(ProductionFacade.getContainerFactory() instanceof XAdContainerFactory);
        // saved under the hidden key
        assertEquals("8.7", loader.getPrefs().getString("", null));
    }
}
