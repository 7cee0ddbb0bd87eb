/*
 * Base for one slot's ad request. It stores the slot's settings and a product-info object b, and
 * turns them into a request URL. Subclasses provide the base address through requestUrl and their
 * own parameters through getExtraParams. buildRequest merges those with the common parameters and
 * appends them URL-encoded as a query string. setAdType updates the type both here and in the
 * product info so the two stay in step.
 */
package com.baidu.mobads.vo;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a slot asks of the ad service: its address and the parameters of the ad it wants.
 */
public abstract class AdRequestInfo implements IXAdRequestInfo {
    /**
     * Shared URI helper from the facade, available to subclasses.
     */
    protected final IXAdURIUitls urlUtils = XAdSDKFoundationFacade.getInstance().getURIUitls();
    /**
     * Starts empty. If a subclass never sets it, buildRequest returns only the query, beginning
     * with "?".
     */
    protected String requestUrl = "";
    private final b prodInfo;
    private String apid = "";
    private String adType;
    private String supportedActionTypes = "";
    private int adWidth;
    private int adHeight;
    private int apt;
    private int urlMode;
    private int responseMode;
    private int creativeType;

    /**
     * The context and activity are not kept. The slot type's value seeds both adType and the
     * product info.
     */
    public AdRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
        this.adType = slotType.getValue();
        this.prodInfo = new b(slotType);
    }

    // the slot's own parameters
    public abstract HashMap<String, String> getExtraParams();

    // the request address with the slot's parameters
    public String buildRequest() {
        // LinkedHashMap keeps insertion order, so the slot's own parameters come first and the
        // common ones follow. If a common key is already among the extras, its value is
        // overwritten but it keeps its original position.
        Map<String, String> params = new LinkedHashMap<String, String>(getExtraParams());
        params.put("adPlaceId", apid);
        params.put("prodType", adType);
        params.put("actionTypes", supportedActionTypes);
        params.put("width", String.valueOf(adWidth));
        params.put("height", String.valueOf(adHeight));
        params.put("apt", String.valueOf(apt));
        params.put("creativeType", String.valueOf(creativeType));
        params.put("urlMode", String.valueOf(urlMode));
        params.put("responseMode", String.valueOf(responseMode));
        StringBuilder url = new StringBuilder(requestUrl);
        char separator = requestUrl.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (Exception e) {
            // A failure stops the appending, and the URL built up to that point is still returned.
            e.printStackTrace();
        }
        return url.toString();
    }

    // the slot's product info, which the reports carry
    public IXAdProdInfo d() {
        // The same b object that setAdType keeps updated.
        return prodInfo;
    }

    public void setApId(String apid) {
        this.apid = apid;
    }

    @Override
    public String getApid() {
        return apid;
    }

    public void setAdType(String adType) {
        this.adType = adType;
        // Keeps the product info's type equal to the request's type.
        prodInfo.setProdType(adType);
    }

    public void setSupportedActionTypes(String supportedActionTypes) {
        this.supportedActionTypes = supportedActionTypes;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdHeight() {
        return adHeight;
    }

    /**
     * Stores apt, which buildRequest sends as the "apt" parameter and getApt returns.
     */
    public void setAdSize(int apt) {
        this.apt = apt;
    }

    public int getApt() {
        return apt;
    }

    public void setUrlMode(int urlMode) {
        this.urlMode = urlMode;
    }

    public void setResponseMode(int responseMode) {
        this.responseMode = responseMode;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }
}
