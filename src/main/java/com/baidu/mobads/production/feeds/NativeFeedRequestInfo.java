/*
 * Request settings for native feed ads. The constructor sets the request URL, passed through
 * urlUtils so its protocol is one the SDK supports, and sets the ad type. getExtraParams adds one
 * fixed key and value pair to each request, and buildRequest uses the superclass format unchanged.
 */
package com.baidu.mobads.production.feeds;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class NativeFeedRequestInfo extends AdRequestInfo {

	public NativeFeedRequestInfo(Context context, Activity activity,
			IXAdConstants4PDK.SlotType layerType) {
		super(context, activity, layerType);
		requestUrl = urlUtils.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
		setAdType(FixedKeyStringDecoder.decode(""));
	}

	@Override
	public HashMap<String, String> getExtraParams() {
		HashMap<String, String> instanceInfo = new HashMap<String, String>();
		instanceInfo.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
		return instanceInfo;
	}

	@Override
	public String buildRequest() {
		return super.buildRequest();
	}

}
