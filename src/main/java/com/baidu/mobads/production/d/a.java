package com.baidu.mobads.production.d;

import android.webkit.WebView;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

import org.json.JSONException;

public class a extends BaseAdProduction implements IXNonLinearAdSlot {
    private c requestInfo;
    private WebView webView;
    private IXHybridAdRenderer hybridRenderer;


    public a(WebView webView) {
        super(webView.getContext());
        this.webView = webView;
        setActivity(webView.getContext());
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
        requestInfo = new c(getApplicationContext(), getActivity(), slotType);
    }

    // Builds the ad response locally instead of fetching it over the network.
    @Override
    public void sendRequest(AdRequest request, RemoteRequester requester, int timeout) {
        final String msg = FixedKeyStringDecoder.decode("") + requestInfo.buildRequest() +
                FixedKeyStringDecoder.decode("") + IXAdInstanceInfo.CreativeType.HYBRID.getValue() + FixedKeyStringDecoder.decode("");
        try {
            setAdResponseInfo(new com.baidu.mobads.vo.c(msg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b(FixedKeyStringDecoder.decode(""));
    }

    @Override
    public void onResponse(IXAdResponseInfo adResponseInfo) {
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return q();
    }

    public AdRequestInfo q() {
        return requestInfo;
    }

    @Override
    public void request() {
        startRequest(requestInfo);
    }

    @Override
    public void initTimeout() {
        requestTimeout = 10000;
    }

    @Override
    public void c() {
        new Thread(new b(this)).start();
    }

    @Override
    public void e(IXAdContainer xAdContainer, HashMap<String, Object>
            stringObjectHashMap) {
        super.p();
        dispatchEvent(new AdEvent(FixedKeyStringDecoder.decode("")));
    }

    @Override
    public void onContainerDone(IXAdContainer xAdContainer, HashMap<String, Object>
            stringObjectHashMap) {
    }

    @Override
    public void onContainerReady(IXAdContainer xAdContainer, HashMap<String, Object>
            stringObjectHashMap) {
        try {
            hybridRenderer = (IXHybridAdRenderer) currentContainer;
            hybridRenderer.setCustomerWebView(webView);
        } catch (Exception e) {
            hybridRenderer = null;
        }
        start();
    }

    @Override
    public void loadContainer() {
        load();
    }

    @Override
    public void b(AdRequestInfo adRequest) {
        k = adRequest;
        k();
        sendRequest(null, null, 5000);
    }

    public boolean a(WebView view, String url) {
        return hybridRenderer == null ? false : hybridRenderer.shouldOverrideUrlLoading(view, url);
    }
}
