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
    private final JSONObject json;
    private String localCreativeURL;
    private AdRequestInfo requestInfo;

    public XAdInstanceInfo(JSONObject json) {
        this.json = json;
    }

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
        return CreativeType.parse(json.optString("type"));
    }

    @Override
    public String getAdId() {
        return json.optString("id");
    }

    @Override
    public String getQueryKey() {
        return json.optString("qk");
    }

    @Override
    public String getTitle() {
        return json.optString("title");
    }

    @Override
    public String getMainPictureUrl() {
        return json.optString("picurl");
    }

    @Override
    public String getHtmlSnippet() {
        return json.optString("html");
    }

    @Override
    public String getLocalCreativeURL() {
        return localCreativeURL;
    }

    public void setLocalCreativeURL(String localCreativeURL) {
        this.localCreativeURL = localCreativeURL;
    }

    @Override
    public List<String> getStartTrackers() {
        return list("start_trackers");
    }

    @Override
    public List<String> getFullScreenTrackers() {
        return list("fullscreen_trackers");
    }

    @Override
    public List<String> getCloseTrackers() {
        return list("close_trackers");
    }

    @Override
    public List<String> getCstartcardTrackers() {
        return list("cstartcard_trackers");
    }

    @Override
    public List<String> getThirdClickTrackingUrls() {
        return list("click_trackers");
    }

    @Override
    public List<String> getThirdImpressionTrackingUrls() {
        return list("impression_trackers");
    }

    @Override
    public String getAppPackageName() {
        return json.optString("pk");
    }

    @Override
    public String getAppName() {
        return json.optString("appname");
    }

    @Override
    public long getAppSize() {
        return json.optLong("sz");
    }

    @Override
    public String getClickThroughUrl() {
        return json.optString("curl");
    }

    @Override
    public String getOriginClickUrl() {
        return json.optString("ori_curl");
    }

    @Override
    public String getPage() {
        return json.optString("page");
    }

    @Override
    public boolean getAPOOpen() {
        return json.optBoolean("apo");
    }

    @Override
    public boolean isAutoOpen() {
        return json.optBoolean("auto_open");
    }

    @Override
    public boolean isPopNotif() {
        return json.optBoolean("pop_notif");
    }

    @Override
    public boolean isActionOnlyWifi() {
        return json.optBoolean("only_wifi");
    }

    @Override
    public boolean isTooLarge() {
        return json.optBoolean("too_large");
    }

    @Override
    public IXAdProdInfo getProdInfo() {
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
