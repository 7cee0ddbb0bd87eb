/*
 * Parses one ad from JSON: its adId string and, when present, a nested material object.
 */
package com.vivo.ad.model;

import com.vivo.ic.json.JsonUtils;

import org.json.JSONObject;

public class AdModel {
    private final String adId;
    private final AdMaterial material;

    public AdModel(JSONObject json) {
        adId = JsonUtils.optString("adId", json);
        JSONObject materialJson = JsonUtils.optJSONObject("material", json);
        // When optJSONObject returns null, material stays null rather than empty, so getMaterial
        // can return null.
        material = materialJson == null ? null : new AdMaterial(materialJson);
    }

    public String getAdId() {
        return adId;
    }

    public AdMaterial getMaterial() {
        return material;
    }
}
