/*
 * Immutable record of a container update: version and url are known first, and the copying
 * constructor adds the saved path and whether the fetch succeeded.
 */
package com.baidu.mobads.dexloader;

import org.json.JSONObject;

/**
 * A container update: its version and address, and once fetched, where it was saved and whether it arrived.
 */
public class AdInfo {
    public final String version;
    public final String url;
    public final String path;
    /**
     * Boxed so null can mean not fetched yet, apart from false.
     */
    public final Boolean success;

    public AdInfo(String version, String url) {
        this(version, url, null, null);
    }

    public AdInfo(AdInfo base, String path, Boolean success) {
        this(base.version, base.url, path, success);
    }

    private AdInfo(String version, String url, String path, Boolean success) {
        this.version = version;
        this.url = url;
        this.path = path;
        this.success = success;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put leaves out null values, so an update not yet fetched prints only
            // version and url.
            return new JSONObject().put("version", version).put("url", url).put("path", path)
                    .put("success", success).toString();
        } catch (Exception e) {
            // Empty string when building the JSON throws.
            return "";
        }
    }
}
