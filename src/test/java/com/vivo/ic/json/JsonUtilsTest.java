/*
 * Tests JsonUtils lookups on one fixed object holding an int, a long beyond int range, a string, a
 * numeric string, a null, an array and an object. Numeric strings are coerced (17 from "17");
 * otherwise getInt and getLong fall back to the MIN_VALUE of their type, and the opt methods to
 * the given default, null or an empty list.
 */
package com.vivo.ic.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /**
     * 9000000000 exceeds Integer.MAX_VALUE, so it can only be read with getLong.
     */
    private final JSONObject json = new JSONObject(
            "{\"n\":42,\"big\":9000000000,\"s\":\"x\",\"num\":\"17\",\"nul\":null,"
                    + "\"arr\":[\"a\",\"b\"],\"obj\":{\"k\":1}}");

    /**
     * Declared because the field initializer's JSONObject constructor throws the checked
     * JSONException.
     */
    public JsonUtilsTest() throws Exception {
    }

    @Test
    public void readsValuesOfEachType() {
        assertEquals(42, JsonUtils.getInt("n", json));
        assertEquals(17, JsonUtils.optInt("num", json, -1));
        assertEquals(9000000000L, JsonUtils.getLong("big", json));
        assertEquals("x", JsonUtils.optString("s", json));
        assertEquals(Arrays.asList("a", "b"), JsonUtils.optStringList("arr", json));
        assertEquals(2, JsonUtils.optJSONArray("arr", json).length());
        assertEquals(1, JsonUtils.optJSONObject("obj", json).optInt("k"));
    }

    @Test
    public void missingNullWrongTypeAndEmptyKeyGiveDefaults() {
        assertEquals(-1, JsonUtils.optInt("missing", json, -1));
        // A non-numeric string cannot be an int, so getInt returns Integer.MIN_VALUE instead of
        // throwing.
        assertEquals(Integer.MIN_VALUE, JsonUtils.getInt("s", json));
        assertEquals(Long.MIN_VALUE, JsonUtils.getLong("nul", json));
        assertNull(JsonUtils.optString("nul", json));
        assertNull(JsonUtils.optString("", json));
        // A null object is accepted and gives null.
        assertNull(JsonUtils.optString("s", null));
        assertNull(JsonUtils.optJSONArray("s", json));
        assertNull(JsonUtils.optJSONObject("arr", json));
        assertNull(JsonUtils.optStringList("nul", json));
        // A string is not an array: optStringList gives an empty list here but null for the JSON
        // null above.
        assertEquals(0, JsonUtils.optStringList("s", json).size());
    }
}
