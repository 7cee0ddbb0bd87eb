package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class f extends com.baidu.mobads.vo.AdRequestInfo {
    private Boolean videoSlot;

    public f(Context context, Activity
            activity, IXAdConstants4PDK.SlotType
                                           slotType, Boolean videoSlot) {
        super(context, activity, slotType);
        this.videoSlot = videoSlot;
        if (c()) {
            requestUrl
                    = urlUtils.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
        }

    }

    @Override
    public HashMap<String, String> getExtraParams() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
        return requestParams;
    }

    @Override
    public String buildRequest() {
        return c() ? super.buildRequest() : FixedKeyStringDecoder.decode("");
    }

    public Boolean c() {
        return videoSlot;
    }
}
