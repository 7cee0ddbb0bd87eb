package com.baidu.mobads.production.a;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class a extends BaseAdProduction implements IXNonLinearAdSlot{


	private c requestInfo;

	public a(Context context, RelativeLayout parentContainer, String adSlotId, boolean isAdImplementing) {
		super(context);
		setId(adSlotId);
		setActivity(context);
		setAdSlotBase(parentContainer);
		
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_BANNER;
		XAdSDKFoundationFacade.getInstance().getAdConstants();
		
		requestInfo = new c(this.getApplicationContext(), getActivity(), slotType);
		requestInfo.setAdSize(AdSize.Banner.getValue());
		requestInfo.setApId(adSlotId);

		com.baidu.mobads.vo.b adResponse = (com.baidu.mobads.vo.b) requestInfo.d();
		adResponse.a(isAdImplementing);
		JSONObject extra = adResponse.getAttribute();
		if (extra == null) {
			extra = new JSONObject();
		}
		try {
			extra.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adResponse.a(extra);

		e(adSlotId);
	}


	@Override
	public void sendRequest(AdRequest adRequest, RemoteRequester requester, int timeout) {
		String localResponseJson = FixedKeyStringDecoder.decode("") +
				requestInfo.buildRequest() +
				FixedKeyStringDecoder.decode("") +
				IXAdInstanceInfo.CreativeType.HTML.getValue() +
				FixedKeyStringDecoder.decode("");
		try {
			this.setAdResponseInfo((new com.baidu.mobads.vo.c(localResponseJson)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		b(FixedKeyStringDecoder.decode(""));
	}

	@Override
	public void initTimeout() {
		requestTimeout = 10000;
	}

	@Override
	public void b(com.baidu.mobads.vo.AdRequestInfo adRequest) {
		this.k = adRequest;
		k();
		sendRequest(null, null, 5000);
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return this.q();
	}

	public com.baidu.mobads.vo.AdRequestInfo q() {
		return requestInfo;
	}

	@Override
	public void request() {
		startRequest(requestInfo);
		try {
			// the WebView is created on the calling thread and not kept
			new WebView(this.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void c() {
		new Thread(new b(this)).start();
	}

	@Override
	public void onContainerReady(IXAdContainer adContainer, HashMap<String, Object> data) {
		start();
	}

	@Override
	public void onResponse(IXAdResponseInfo responseInfo) {

	}

	@Override
	public void onContainerDone(IXAdContainer adContainer, HashMap<String, Object> data) {

	}

	@Override
	public void e(IXAdContainer adContainer, HashMap<String, Object> data) {
		super.p();
		dispatchEvent(new AdEvent(FixedKeyStringDecoder.decode("")));
	}

	@Override
	public void loadContainer() {
		load();
	}

}
