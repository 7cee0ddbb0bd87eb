/*
 * Request info whose behaviour hinges on the enableJSVideo flag returned by c(). When the flag is
 * true, the constructor replaces requestUrl with a decoded address adjusted by urlUtils and
 * buildRequest() uses the superclass. When it is false, buildRequest() returns a fixed decoded
 * string.
 */
package com.baidu.mobads.production.f;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class d extends com.baidu.mobads.vo.AdRequestInfo {
    private Boolean enableJSVideo;
    public d(Context context, Activity activity,
             IXAdConstants4PDK.SlotType slotType, Boolean enableJSVideo) {
        super(context, activity, slotType);
        this.enableJSVideo = enableJSVideo;
        // c() is unboxed here, so a null flag throws NullPointerException during construction.
        if (c()) {
            requestUrl = urlUtils.replaceURLWithSupportProtocol(FixedKeyStringDecoder.decode(""));
        }
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        // Each call returns a fresh map holding a single decoded pair.
        HashMap<String, String> adRequestParameters = new HashMap<String, String>();

        adRequestParameters.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
        return adRequestParameters;
    }

    @Override
    public String buildRequest() {
        if (c()) {
            return super.buildRequest();
        } else {
            return FixedKeyStringDecoder.decode("");
        }
    }

    public Boolean c() {
        return enableJSVideo;
    }
}
