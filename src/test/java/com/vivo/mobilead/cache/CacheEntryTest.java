/*
 * Checks CacheEntry.fillParams, which appends a parameter map to a base URL, skipping empty values
 * and returning the URL unchanged for a null map.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheEntryTest {
    @Test
    public void fillsOnlyNonEmptyParams() {
        // LinkedHashMap keeps insertion order, so the expected text can list a before c.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1 2");
        params.put("b", "");
        params.put("c", "3");
        // hidden separators and charset: key and raw value are appended as they are
        assertEquals("http://127.0.0.1/r?a1 2c3", CacheEntry.fillParams("http://127.0.0.1/r?", params));
        assertEquals("http://127.0.0.1/r", CacheEntry.fillParams("http://127.0.0.1/r", null));
    }
}
