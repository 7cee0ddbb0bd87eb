/*
 * An ad slot, giving its request details and product info.
 */
package com.baidu.mobads.interfaces;

public interface IXNonLinearAdSlot {
    IXAdRequestInfo getAdRequestInfo();

    IXAdProdInfo getProdInfo();
}
