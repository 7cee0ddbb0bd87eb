/*
 * Ad material parsed from JSON; its URL list comes from the urls key through
 * JsonUtils.optStringList.
 */
package com.vivo.ad.model;

import com.vivo.ic.json.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class AdMaterial {
    private final List<String> urls;

    public AdMaterial(JSONObject json) {
        urls = JsonUtils.optStringList("urls", json);
    }

    public List<String> getUrls() {
        return urls;
    }
}
