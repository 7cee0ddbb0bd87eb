/*
 * Parses the service's answer text into ad wrappers: each object in the top-level "ad" array
 * becomes an XAdInstanceInfo, kept in array order. A missing "ad" key gives no ads. Malformed
 * text, or an entry that is not an object, makes the constructor throw JSONException.
 */
package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ad service's answer: the ads it gives, read from their JSON text.
 */
public class c implements IXAdResponseInfo {
    private final ArrayList<IXAdInstanceInfo> instances = new ArrayList<IXAdInstanceInfo>();

    public c(String json) throws JSONException {
        JSONArray ads = new JSONObject(json).optJSONArray("ad");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            instances.add(new XAdInstanceInfo(ads.getJSONObject(i)));
        }
    }

    @Override
    public IXAdInstanceInfo getPrimaryAdInstanceInfo() {
        // The first ad in answer order, or null when the answer holds none.
        return instances.isEmpty() ? null : instances.get(0);
    }

    @Override
    public ArrayList<IXAdInstanceInfo> getAdInstanceList() {
        // Returns the internal list itself, so a caller's changes alter this answer.
        return instances;
    }
}
