package com.baidu.mobads.production.f;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class d extends com.baidu.mobads.vo.d {
    private Boolean a;
    public d(Context context, Activity activity,
             IXAdConstants4PDK.SlotType slotType, Boolean enableJSVideo) {
        super(context, activity, slotType);
        this.a = enableJSVideo;
        if (c()) {
            b = i.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
        }
    }

    @Override
    public HashMap<String, String> a() {
        HashMap<String, String> adRequestParameters = new HashMap<String, String>();

        adRequestParameters.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
        return adRequestParameters;
    }

    @Override
    public String b() {
        if (c()) {
            return super.b();
        } else {
            return FixedKeyStringDecoder.decode("");
        }
    }

    public Boolean c() {
        return a;
    }
}
