package com.baidu.mobads.production.d;

import android.webkit.WebView;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.production.b_2;
import com.baidu.mobads.production.v;
import com.baidu.mobads.vo.d;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

import org.json.JSONException;

public class a extends b_2 implements IXNonLinearAdSlot {
    private c w;
    private WebView y;
    private IXHybridAdRenderer x;


    public a(WebView webView) {
        super(webView.getContext());
        this.y = webView;
        setActivity(webView.getContext());
        o = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
        w = new c(getApplicationContext(), getActivity(), o);
    }

    // Builds the ad response locally instead of fetching it over the network.
    @Override
    public void a(com.baidu.mobads.openad.d.c request, v handler, int bidTimeOut) {
        final String msg = FixedKeyStringDecoder.decode("") + w.b() +
                FixedKeyStringDecoder.decode("") + IXAdInstanceInfo.CreativeType.HYBRID.getValue() + FixedKeyStringDecoder.decode("");
        try {
            setAdResponseInfo(new com.baidu.mobads.vo.c(msg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String text = FixedKeyStringDecoder.decode("");
        b(text);
    }

    @Override
    public void c(IXAdResponseInfo adResponseInfo) {
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return q();
    }

    public d q() {
        return w;
    }

    @Override
    public void request() {
        a(w);
    }

    @Override
    public void h() {
        m_2 = 10000;
    }

    @Override
    public void c() {
        new Thread(new b(this)).start();
    }

    @Override
    public void e(IXAdContainer xAdContainer, HashMap<String, Object>
            stringObjectHashMap) {
        super.p();
        dispatchEvent(new com.baidu.mobads.f.a(FixedKeyStringDecoder.decode("")));
    }

    @Override
    public void d(IXAdContainer xAdContainer, HashMap<String, Object>
            stringObjectHashMap) {
    }

    @Override
    public void c(IXAdContainer xAdContainer, HashMap<String, Object>
            stringObjectHashMap) {
        try {
            x = (IXHybridAdRenderer) h_3;
            x.setCustomerWebView(y);
        } catch (Exception e) {
            x = null;
        }
        start();
    }

    @Override
    public void g() {
        load();
    }

    @Override
    public void b(d adRequest) {
        k = adRequest;
        k();
        a(null, null, 5000);
    }

    public boolean a(WebView view, String url) {
        return x == null ? false : x.shouldOverrideUrlLoading(view, url);
    }
}
