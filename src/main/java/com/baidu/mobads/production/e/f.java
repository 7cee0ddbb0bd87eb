package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class f extends com.baidu.mobads.vo.d {
    private Boolean a;

    public f(Context context, Activity
            activity, IXAdConstants4PDK.SlotType
                                           slotType, Boolean videoSlot) {
        super(context, activity, slotType);
        this.a = videoSlot;
        if (c()) {
            b_3
                    = i.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
        }

    }

    @Override
    public HashMap<String, String> a() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
        return requestParams;
    }

    @Override
    public String b() {
        return c() ? super.b() : FixedKeyStringDecoder.decode("");
    }

    public Boolean c() {
        return a;
    }
}
