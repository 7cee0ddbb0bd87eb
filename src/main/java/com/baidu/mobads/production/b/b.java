package com.baidu.mobads.production.b;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.production.b_2;
import com.baidu.mobads.production.v;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class b extends b_2 implements IXNonLinearAdSlot {


	private d w;

	public b(Context context, RelativeLayout parentContainer, String adSlotId, String cpuCuid) {
		super(context);
		setActivity(context);
		setAdSlotBase(parentContainer);
		o = IXAdConstants4PDK.SlotType.SLOT_TYPE_CPU;
		w = new d(this.getApplicationContext(), getActivity(), o, adSlotId, cpuCuid);
	}

	@Override
	public void a(com.baidu.mobads.openad.d.c adRequest, v successHandler, int timeout) {
		String cpuAdRequestJs = FixedKeyStringDecoder.decode("") +
				w.c() +
				FixedKeyStringDecoder.decode("") +
				IXAdInstanceInfo.CreativeType.HTML.getValue() +
				FixedKeyStringDecoder.decode("");
		try {
			this.setAdResponseInfo((new com.baidu.mobads.vo.c(cpuAdRequestJs)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		b(FixedKeyStringDecoder.decode(""));
	}

	@Override
	public void h() {
		m_2 = 10000;
	}

	@Override
	public void b(com.baidu.mobads.vo.d adRequest) {
		this.k = adRequest;
		k();
		a(null, null, 5000);
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return this.q();
	}

	public com.baidu.mobads.vo.d q() {
		return w;
	}

	@Override
	public void request() {
		a(w);
	}

	@Override
	public void c(IXAdContainer adContainer, HashMap<String, Object> data) {
		start();
	}

	@Override
	public void c(IXAdResponseInfo responseInfo) {

	}

	@Override
	public void d(IXAdContainer adContainer, HashMap<String, Object> data) {

	}

	@Override
	public void e(IXAdContainer adContainer, HashMap<String, Object> data) {
		super.p();
		dispatchEvent(new com.baidu.mobads.f.a(FixedKeyStringDecoder.decode("")));
	}

	@Override
	public void g() {
		load();
	}

}
