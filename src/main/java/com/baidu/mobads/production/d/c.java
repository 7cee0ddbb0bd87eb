package com.baidu.mobads.production.d;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class c extends AdRequestInfo {
    public c(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
        super(context, activity, slotType);
        String url = FixedKeyStringDecoder.decode("");
        requestUrl = urlUtils.replaceURLWithSupportProtocol(url);
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new HashMap<String, String>();
    }

    @Override
    public String buildRequest() {
        return FixedKeyStringDecoder.decode("");
    }
}
