package com.baidu.mobads.production.b;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class d extends com.baidu.mobads.vo.d {

    public d(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType, String adId, String cuid) {
        super(context, activity, slotType);
        b_3 = new c(context.getApplicationContext(), cuid, adId).a();
    }

    @Override
    public HashMap<String, String> a() {
        return new HashMap<String, String>();
    }

    @Override
    public String b() {
        return FixedKeyStringDecoder.decode("");
    }

    public String c() {
        return b_3;
    }

}
