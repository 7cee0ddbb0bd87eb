/*
 * Request settings for HTML template feed ads. The constructor sets the supported-protocol request
 * URL and the ad type. Template type, width and height start at 1, change through setters called
 * from NativeH5Ad, and getExtraParams reads them each time it is called to send them with a fixed
 * key and value pair.
 */
package com.baidu.mobads.production.feeds;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class NativeH5RequestInfo extends AdRequestInfo {
	private int templateType = 1;
	private int width = 1;
	private int height = 1;

	public NativeH5RequestInfo(Context context, Activity activity,
			IXAdConstants4PDK.SlotType layerType) {
		super(context, activity, layerType);
		requestUrl = urlUtils.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
		setAdType(FixedKeyStringDecoder.decode(""));
	}

	@Override
	public HashMap<String, String> getExtraParams() {
		// A new map is built on each call, so values set after an earlier call show up in the next
		// request. Each number is sent as a decimal string, so a width of 320 becomes "320".
		HashMap<String, String> instanceInfo = new HashMap<String, String>();
		instanceInfo.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
		instanceInfo.put(FixedKeyStringDecoder.decode(""), width + "");
		instanceInfo.put(FixedKeyStringDecoder.decode(""), height + "");
		instanceInfo.put(FixedKeyStringDecoder.decode(""), templateType + "");
		return instanceInfo;
	}

	@Override
	public String buildRequest() {
		return super.buildRequest();
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
