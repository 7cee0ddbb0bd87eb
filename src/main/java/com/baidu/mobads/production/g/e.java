package com.baidu.mobads.production.g;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

/**
 * The splash slot's request info. The ad service's address is not part of this build: it stays blank.
 */
public class e extends AdRequestInfo {
    /**
     * False until a(true), so requests send "0".
     */
    private boolean action;

    public e(Context context, IXAdConstants4PDK.SlotType slotType) {
        // The null argument leaves the service address blank.
        super(context, null, slotType);
    }

    // whether the splash ad may act on a click (landing page, download)
    public void a(boolean action) {
        this.action = action;
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Always sent, as "1" or "0".
        params.put("action", action ? "1" : "0");
        return params;
    }
}
