package com.baidu.mobads.interfaces;

import com.baidu.mobads.openad.interfaces.event.IOAdEventDispatcher;

public interface IXNonLinearAdSlot extends IOAdEventDispatcher {
    void request();

    void load();

    void start();

    IXAdRequestInfo getAdRequestInfo();

    IXAdResponseInfo getAdResponseInfo();

    IXAdProdInfo getProdInfo();
}
