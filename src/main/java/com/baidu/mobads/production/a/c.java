package com.baidu.mobads.production.a;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class c extends AdRequestInfo {

	public c(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
		super(context, activity, slotType);
		requestUrl = urlUtils.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
	}

	@Override
	public HashMap<String, String> getExtraParams() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		return parameters;
	}

	@Override
	public String buildRequest() {
		return FixedKeyStringDecoder.decode("");
	}


}
