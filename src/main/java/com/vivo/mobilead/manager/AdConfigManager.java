/*
 * Singleton holding the most recently parsed ad configuration. parseConfig turns JSON into an
 * AdConfig with a top-level code and one slot per placement id, each with a code, placement and
 * type-to-weight map, and publishes it; getConfig returns it, null until the first parse of a
 * non-null object.
 */
package com.vivo.mobilead.manager;

import com.vivo.ic.json.JsonUtils;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig.AdSlot;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AdConfigManager {
    private static AdConfigManager instance;
    /**
     * volatile so a config published on one thread is seen fully built on others.
     */
    private volatile AdConfig config;

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdConfig parseConfig(JSONObject json) {
        // A null input returns null and keeps the previous config.
        if (json == null) {
            return null;
        }
        AdConfig parsed = new AdConfig();
        parsed.code = JsonUtils.getInt("code", json);
        JSONObject slots = JsonUtils.optJSONObject("slots", json);
        if (slots != null) {
            Iterator<String> posIds = slots.keys();
            while (posIds.hasNext()) {
                String posId = posIds.next();
                JSONObject slotJson = JsonUtils.optJSONObject(posId, slots);
                // Skips any placement for which optJSONObject returns null.
                if (slotJson == null) {
                    continue;
                }
                AdSlot slot = new AdSlot();
                slot.code = JsonUtils.getInt("code", slotJson);
                slot.placement = JsonUtils.optString("placement", slotJson);
                JSONObject weights = JsonUtils.optJSONObject("weights", slotJson);
                if (weights != null) {
                    // A slot without weights keeps whatever weights AdSlot starts with.
                    slot.weights = new HashMap<>();
                    Iterator<String> types = weights.keys();
                    while (types.hasNext()) {
                        String type = types.next();
                        // optInt gives 0 for a weight that is not a number.
                        slot.weights.put(type, weights.optInt(type));
                    }
                }
                parsed.slots.put(posId, slot);
            }
        }
        // Published only once fully built, so readers never see a half-filled config.
        config = parsed;
        return parsed;
    }
}
