package com.baidu.mobads.production.a;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.d;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class c extends d {

	public c(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
		super(context, activity, slotType);
		b_3 = i.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
	}

	@Override
	public HashMap<String, String> a() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		return parameters;
	}

	@Override
	public String b() {
		return FixedKeyStringDecoder.decode("");
	}


}
