package com.baidu.mobads.production.b;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class d extends com.baidu.mobads.vo.AdRequestInfo {

    public d(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType, String adId, String cuid) {
        super(context, activity, slotType);
        requestUrl = new c(context.getApplicationContext(), cuid, adId).a();
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new HashMap<String, String>();
    }

    @Override
    public String buildRequest() {
        return FixedKeyStringDecoder.decode("");
    }

    public String c() {
        return requestUrl;
    }

}
