package com.baidu.mobad.feeds;

import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;

/**
 * What the app asks of a feed ad: its size.
 */
public class RequestParameters implements IXAdFeedsRequestParameters {
    private final int width;
    private final int height;

    /**
     * Width and height are kept as given; nothing here checks them for zero or negative values.
     */
    public RequestParameters(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
