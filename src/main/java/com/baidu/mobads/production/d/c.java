package com.baidu.mobads.production.d;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.d;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class c extends d {
    public c(Context c, Activity a, IXAdConstants4PDK.SlotType t) {
        super(c, a, t);
        String url = FixedKeyStringDecoder.decode("");
        b_3 = i.replaceURLWithSupportProtocol(url);
    }

    @Override
    public HashMap<String, String> a() {
        return new HashMap<String, String>();
    }

    @Override
    public String b() {
        final String result = FixedKeyStringDecoder.decode("");
        return result;
    }
}
