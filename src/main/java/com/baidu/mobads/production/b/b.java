package com.baidu.mobads.production.b;

import android.content.Context;
import android.widget.RelativeLayout;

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
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class b extends BaseAdProduction implements IXNonLinearAdSlot {


	private d requestInfo;

	public b(Context context, RelativeLayout parentContainer, String adSlotId, String cpuCuid) {
		super(context);
		setActivity(context);
		setAdSlotBase(parentContainer);
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_CPU;
		requestInfo = new d(this.getApplicationContext(), getActivity(), slotType, adSlotId, cpuCuid);
	}

	@Override
	public void sendRequest(AdRequest adRequest, RemoteRequester requester, int timeout) {
		String localResponseJson = FixedKeyStringDecoder.decode("") +
				requestInfo.c() +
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
