package com.baidu.mobads.openad.request;

/**
 * A request to the ad service: the address with the slot's parameters.
 */
public class AdRequest {
    private final String url;

    /**
     * The full address, parameters already included.
     */
    public AdRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
