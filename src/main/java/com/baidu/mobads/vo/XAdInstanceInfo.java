/*
 * Wraps one ad object from the service's answer and reads each field from the JSON on demand
 * through the opt accessors. A missing key therefore yields "", 0, false or an empty list instead
 * of an exception. Nothing is parsed up front, and each getter reads the JSON again on every call.
 * Two values live outside the JSON: a local creative URL set afterwards, and the request that
 * produced the ad, through which the product info is reached.
 */
package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the ad service's answer.
 */
public class XAdInstanceInfo implements IXAdInstanceInfo {
    /**
     * Kept as given and read on every call, so any later change to this object shows through the
     * getters.
     */
    private final JSONObject json;
    private String localCreativeURL;
    private AdRequestInfo requestInfo;

    public XAdInstanceInfo(JSONObject json) {
        this.json = json;
    }

    /**
     * Builds a new list on every call, so callers can change it without affecting the ad. A
     * missing key, or one that is not an array, gives an empty list. Each element becomes its
     * string form, so ["a", 3] gives "a" and "3".
     */
    private List<String> list(String key) {
        List<String> urls = new ArrayList<String>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        return urls;
    }

    @Override
    public CreativeType getCreativeType() {
        // CreativeType.parse interprets the text; a missing key passes it "".
        return CreativeType.parse(json.optString("creativeType"));
    }

    @Override
    public String getAdId() {
        return json.optString("adId");
    }

    @Override
    public String getQueryKey() {
        return json.optString("queryKey");
    }

    @Override
    public String getTitle() {
        return json.optString("title");
    }

    @Override
    public String getMainPictureUrl() {
        return json.optString("mainPictureUrl");
    }

    @Override
    public String getHtmlSnippet() {
        return json.optString("htmlSnippet");
    }

    @Override
    public String getLocalCreativeURL() {
        // Null until setLocalCreativeURL is called.
        return localCreativeURL;
    }

    public void setLocalCreativeURL(String localCreativeURL) {
        this.localCreativeURL = localCreativeURL;
    }

    @Override
    public List<String> getStartTrackers() {
        return list("startTrackers");
    }

    @Override
    public List<String> getFullScreenTrackers() {
        return list("fullScreenTrackers");
    }

    @Override
    public List<String> getCloseTrackers() {
        return list("closeTrackers");
    }

    @Override
    public List<String> getCstartcardTrackers() {
        return list("cstartcardTrackers");
    }

    @Override
    public List<String> getThirdClickTrackingUrls() {
        // Reads the key "clickTrackers", not a key matching the method name.
        return list("clickTrackers");
    }

    @Override
    public List<String> getThirdImpressionTrackingUrls() {
        // Reads the key "impressionTrackers".
        return list("impressionTrackers");
    }

    @Override
    public String getAppPackageName() {
        return json.optString("appPackageName");
    }

    @Override
    public String getAppName() {
        return json.optString("appName");
    }

    @Override
    public long getAppSize() {
        // 0 when the key is missing or not a number.
        return json.optLong("appSize");
    }

    @Override
    public String getClickThroughUrl() {
        return json.optString("clickThroughUrl");
    }

    @Override
    public String getOriginClickUrl() {
        return json.optString("originClickUrl");
    }

    @Override
    public String getPage() {
        return json.optString("page");
    }

    @Override
    public boolean getAPOOpen() {
        // optBoolean also accepts the strings "true" and "false". Anything else, or a missing key,
        // gives false.
        return json.optBoolean("apoOpen");
    }

    @Override
    public boolean isAutoOpen() {
        return json.optBoolean("autoOpen");
    }

    @Override
    public boolean isPopNotif() {
        return json.optBoolean("popNotif");
    }

    @Override
    public boolean isActionOnlyWifi() {
        return json.optBoolean("actionOnlyWifi");
    }

    @Override
    public boolean isTooLarge() {
        return json.optBoolean("tooLarge");
    }

    @Override
    public IXAdProdInfo getProdInfo() {
        // Null until setAdRequestInfo is called. After that it is the request's b object, obtained
        // through d().
        return requestInfo == null ? null : requestInfo.d();
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return requestInfo;
    }

    public void setAdRequestInfo(AdRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
}
