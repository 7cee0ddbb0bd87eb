/*
 * Marker for feed request parameters; RequestParameters implements it with a width and height.
 */
package com.baidu.mobads.interfaces.feeds;

public interface IXAdFeedsRequestParameters {
}
