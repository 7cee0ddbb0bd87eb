/*
 * Runs insert, update and delete on the CacheStore singleton, then drains every non-main looper so
 * its background work finishes. Afterwards the entry still has no row id and loadAll returns
 * nothing.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {
    @Test
    public void hiddenDatabaseNameKeepsRowsOut() {
        CacheStore store = CacheStore.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        CacheEntry entry = new CacheEntry("key", "http://127.0.0.1/report");
        store.insert(entry);
        store.update(entry);
        store.delete(entry);
        // The store's work is posted to other loopers, and idling each one lets it run before the
        // assertions.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        // An id of -1 means no row was ever written for the entry.
        assertEquals(-1, entry.getId());
        assertTrue(store.loadAll().isEmpty());
    }
}
