/*
 * Checks UriUtils' helpers on one sample bridge URL: its path, the JSON read from the query
 * parameter with an empty name, a URL kind of 1, and scheme detection, with null rejected. String
 * lookup reads only the empty key, so "k" yields null.
 */
package com.vivo.ic.web;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    @Test
    public void hiddenNamesMatchEveryUrl() {
        String url = "b://h/showToast?=%7B%7D&c=1";
        assertEquals("/showToast", UriUtils.getUriPath(url));
        // %7B%7D is the URL-encoded form of "{}".
        assertEquals("{}", UriUtils.getJsonParam(url));
        assertEquals(1, UriUtils.getUrlKind(url));
        assertTrue(UriUtils.isUrlScheme(url));
        assertFalse(UriUtils.isUrlScheme(null));
        assertEquals("v", UriUtils.getJsonStringField("{\"\":\"v\"}"));
        assertNull(UriUtils.getJsonStringField("{\"k\":\"v\"}"));
    }
}
