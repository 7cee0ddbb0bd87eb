package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobads.interfaces.IXAdResponseInfo;

/**
 * The app's view of an H5 feed ad, with the placement it shows.
 */
public class BaiduNativeH5AdView extends RelativeLayout {
    /**
     * Fixed at construction; the view never swaps its placement.
     */
    private final AdPlacement adPlacement;

    public BaiduNativeH5AdView(Context context, AdPlacement adPlacement) {
        super(context);
        this.adPlacement = adPlacement;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    /**
     * The placement of an H5 feed ad: its id and the answer loaded for it.
     */
    public static class AdPlacement {
        private final String apId;
        /**
         * Null until setAdResponse is called, and it may be replaced later, unlike the id.
         */
        private IXAdResponseInfo adResponse;

        public AdPlacement(String apId) {
            this.apId = apId;
        }

        public String getApId() {
            return apId;
        }

        public void setAdResponse(IXAdResponseInfo adResponse) {
            this.adResponse = adResponse;
        }

        public IXAdResponseInfo getAdResponse() {
            return adResponse;
        }
    }
}
