/*
 * Checks that AdConfigManager.parseConfig builds an AdConfig from JSON, with a global code and,
 * for each slot, its code, placement and weights, and keeps it as the current config. A null input
 * returns null and leaves the kept config in place.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void parsedConfigIsKept() throws Exception {
        AdConfigManager manager = AdConfigManager.getInstance();
        AdConfig config = manager.parseConfig(new JSONObject(
                "{\"code\":1,\"slots\":{\"p1\":{\"code\":0,\"placement\":\"top\",\"weights\":{\"x\":30,\"y\":70}}}}"));
        assertSame(config, manager.getConfig());
        assertEquals(1, config.code);
        AdConfig.AdSlot slot = config.slots.get("p1");
        assertEquals(0, slot.code);
        assertEquals("top", slot.placement);
        assertEquals(Integer.valueOf(70), slot.weights.get("y"));
        // A null JSON must not wipe the stored config, so getConfig still returns the same object.
        assertNull(manager.parseConfig(null));
        assertSame(config, manager.getConfig());
    }
}
