package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

public class b extends BaseAdProduction implements com.baidu.mobads.production.e.a {
    public final String w = FixedKeyStringDecoder.decode("");
    private boolean C = false;
    private boolean D = false;
    private Activity E;
    private RelativeLayout y;
    TextView z;
    private CountDownTimer A;
    private f B;
    private Boolean F;
    protected final IXAdLogger x = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public b(Context context, 
            RelativeLayout adSlotBase, Boolean isFullscreen, AdSize adSize, String adPlacementId) {
        super(context);
        setId(adPlacementId);
        setActivity(context);
        setAdSlotBase(adSlotBase);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        F = isFullscreen;
        B = new f(getApplicationContext(), getActivity(),
                slotType, true);
        B.setAdType(IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL.getValue());
        B.setAdSize(adSize.getValue());
        B.setApId(adPlacementId);
        e(adPlacementId);
    }

    final boolean w() {
        return this.s();
    }

    // Returns the countdown overlay and starts a fresh countdown timer.
    final View x() {
        if (y == null) {
            y = new RelativeLayout( adContext);
            y.setBackgroundColor(Color.argb(0x2a, 0, 0, 0));
            z = new TextView( adContext);
            z.setTextColor(Color.RED);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( -2, -2);
            lp.addRule(13);
            y.addView(z, lp);
        }
        int countdownTimerMillis = 0x1770;
        A = new e(this, countdownTimerMillis, 1000L);
        A.start();
        return y;
    }

    final  void y() {
        if (y != null && y.getParent() != null) {
            ((ViewGroup) y.getParent()).removeView(y);
        }

        if (A != null) {
            x.d(FixedKeyStringDecoder.decode(""));

            try {
                A.cancel();
            } catch (Exception ex) {
                x.d(ex);
            }
        }

    }

    final  RelativeLayout.LayoutParams z() {
        int size = (int) (XAdSDKFoundationFacade.getInstance().getCommonUtils().getScreenDensity( adContext) * 20.0F);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(11);
        lp.addRule(10);
        return lp;
    }

    @Override
    public void a(int width, int height) {
        if (C || D) {
            return;
        }

        this.B.setAdWidth(width);
        this.B.setAdHeight(height);
        this.load();
    }

    @Override
    public void a(Activity activity) {
    }

    @Override
    public boolean a(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void request() {
        super.startRequest(B);
    }

    protected boolean s() {
        return AdSize.InterstitialForVideoBeforePlay.getValue() == B.getApt();
    }

    @Override
    public void e(IXAdContainer adContainer, HashMap<String, Object>
            stringObjectHashMap) {
        this.u();
        this.D = false;
    }

    @Override
    public void onContainerDone(IXAdContainer adContainer, HashMap<String, Object>
            stringObjectHashMap) {
        this.r();
    }

    @Override
    public void onContainerReady(IXAdContainer adContainer, HashMap<String, Object>
            stringObjectHashMap) {
        this.C = true;
    }

    @Override
    public void onResponse(IXAdResponseInfo adResponseInfo) {
    }

    protected void u() {
        if (E == null) {
            return;
        }

        Runnable runAd = new d(this);
        E.runOnUiThread(runAd);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void a(Activity activity, RelativeLayout adContainer) {
        try {
            x.d(FixedKeyStringDecoder.decode(""));
            if (!C || D) {
                if (D) {
                    x.w(FixedKeyStringDecoder.decode(""));
                    return;
                }

                if (!C) {
                    x.w(FixedKeyStringDecoder.decode(""));
                }
                return;
            }

            D = true;
            C = false;
            E = activity;
            start();
            u();
            e.setBackgroundColor(0);
            RelativeLayout tempContainer = new RelativeLayout(activity);
            tempContainer.setBackgroundColor(0);
            adContainer.addView(tempContainer, new RelativeLayout.LayoutParams(-1, -1));
            e.addView(currentContainer.getAdView(), new RelativeLayout.LayoutParams(-1, -1));
            tempContainer.addView(e, new RelativeLayout.LayoutParams(-1, -1));
            currentContainer.getAdView().setVisibility(View.INVISIBLE);
            return;
        } catch (Exception ex) {
            x.d(ex);
        }
    }

    // Builds the ad response locally and hands it to the request handler.
    @Override
    public void sendRequest(AdRequest request, RemoteRequester
            requester, int timeout) {
        String msg = FixedKeyStringDecoder.decode("") + B.buildRequest() + FixedKeyStringDecoder.decode("") + IXAdInstanceInfo.CreativeType.HTML.getValue() + FixedKeyStringDecoder.decode("");
        requester.handleAnswer(request, msg);
    }

    @Override
    public void loadContainer() {
    }

    public void r() {
        Runnable showAd = new c(this);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(showAd);
    }

    public com.baidu.mobads.vo.AdRequestInfo t() {
        return this.B;
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return t();
    }

    @Override
    public void initTimeout() {
        requestTimeout = 8000;
    }

    @Override
    public boolean v() {
        return C;
    }

    @Override
    public void q() {
    }
}
