/*
 * Drives an interstitial ad through request, ready, show and close. The constructor builds a
 * request object of class d for the placement, and request() starts it. sendRequest then hands the
 * requester a locally built answer instead of sending anything. When the container reports ready,
 * flag A marks the ad showable. a(Activity) shows it once by wrapping view e in a full-size
 * RelativeLayout D on the activity's decor view and setting B. The close callback e(...) calls
 * s(), which posts a c runnable to the UI thread to detach D. A show attempt before ready or while
 * showing only logs a warning.
 */
package com.baidu.mobads.production.f;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插屏统一Entry
 */
public class b extends com.baidu.mobads.production.BaseAdProduction implements
        com.baidu.mobads.production.f.a {

    public final String w = FixedKeyStringDecoder.decode("");
    private boolean A = false;//广告已就绪，可以展示
    /**
     * Request info for this placement; returned by r() and getAdRequestInfo(), started by
     * request() and used by sendRequest() to build the answer.
     */
    private d y;
    /**
     * Activity from the last successful show; s() needs it to reach the UI thread and does nothing
     * while it is null.
     */
    private Activity C;
    /**
     * 是否正在展示此广告。
     * 展示期间不能重复展示，广告关闭后重置为false。
     */
    boolean B = false;

    private Boolean E;
    private AdSize z;
    /**
     * Wrapper layout added to the decor view on show; c empties it and removes it from the decor
     * view on close.
     */
    RelativeLayout D;
    protected final IXAdLogger x = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public b(Context context,
             RelativeLayout adContainer, Boolean gameMode, String adPlacementId) {
        // Fixes the slot type to interstitial and passes TRUE as the last argument of d, so d.c()
        // is true: d swaps its request URL and its buildRequest() defers to the superclass.
        super(context);
        this.setId(adPlacementId);
        this.setActivity(context);
        this.setAdSlotBase(adContainer);
        this.slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        this.E = gameMode;
        z = AdSize.InterstitialGame;
        XAdSDKFoundationFacade.getInstance().getAdConstants();
        this.y = new d(
                getApplicationContext(), getActivity(),
                this.slotType, Boolean.TRUE);
        this.y.setApId(adPlacementId);
        this.y.setAdSize(AdSize.InterstitialGame.getValue());

        // Merges one decoded key/value pair into the attribute JSON of the object from y.d(),
        // creating an empty object when none exists, then writes it back through a(...).
        com.baidu.mobads.vo.b responseInfo = (com.baidu.mobads.vo.b) this.y.d();
        JSONObject attribute = responseInfo.getAttribute();
        if (attribute == null) {
            attribute = new JSONObject();
        }
        try {
            attribute.put(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseInfo.a(attribute);
        e(adPlacementId);
    }

    /**
     * 发起广告请求
     */
    @Override
    public void request() {
        super.startRequest(y);
    }

    @Override
    public void loadContainer() {
    }

    @Override
    public void onContainerReady(IXAdContainer container,
                  HashMap<String, Object> eventData) {
        // Readiness is set before eventData is inspected, so a null map or a missing key still
        // leaves the ad showable.
        A = true;
        if (eventData == null) {
            return;
        }
        Object o = eventData.get(FixedKeyStringDecoder.decode(""));
        if (o == null) {
            return;
        }
        // A non-String value under the key throws ClassCastException from this cast.
        String url = (String) o;
        url.equals(FixedKeyStringDecoder.decode(""));
    }

    @Override
    public void q() {
        load();
    }

    /**
     * Treats the argument as an Activity and returns its window's decor view; any other Context
     * type throws ClassCastException. Used here to attach D and by c to detach it.
     */
    ViewGroup b(Context activity) {
        return (ViewGroup)((Activity) activity)
                .getWindow().getDecorView();
    }

    /**
     * 外部调用展现此广告
     */
    @Override
    public void a(Activity activity){
        // Both flags flip before any view work, so a second call before close falls into the
        // warning branches; A stays false until the next onContainerReady.
        if (A && !B) {
            B = true;
            A = false;//同一次展现完成之后，就绪标志也应修改为false，等待回调进行下一次设置
            this.C = activity;
            start();

            // Measures the visible display frame so the ad's top margin equals frame.top; for
            // example, a 72px status bar gives topMargin 72 and the ad fills the area below it.
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

            e.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = rectangle.top;

            ViewGroup decorView = b(activity);
            D = new RelativeLayout(activity);
            D.addView(e, lp);

            decorView.addView(D, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            // recv the physical back button
            e.setFocusableInTouchMode(true);
            e.setFocusable(true);
            e.requestFocus();
            return;

        } else if(B) {
            // Already showing: warn and leave the current views in place.
            x.w(FixedKeyStringDecoder.decode(""));
        } else if(!A){
            // Not ready yet, or readiness already consumed by the previous show: warn only.
            x.w(FixedKeyStringDecoder.decode(""));
        }
    }

    @Override
    public void a(Activity activity, RelativeLayout adContainer) {
        return;
    }

    @Override
    public void a(int width, int height) {
        return;
    }

    @Override
    public void sendRequest(AdRequest request, RemoteRequester requester, int timeout) {
        // No network call is made: the answer is decoded fragments joined with y.buildRequest()
        // and the HTML creative type value.
        requester.handleAnswer(request, FixedKeyStringDecoder.decode("") + y.buildRequest() + FixedKeyStringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HTML.getValue() + FixedKeyStringDecoder.decode(""));
    }

    @Override
    public void e(IXAdContainer container,
                  HashMap<String, Object> eventData) {
        // s() only schedules removal on the UI thread, so B is cleared here too; a new show is not
        // blocked until the posted runnable runs.
        s();
        B = false;
        return;
    }

    @Override
    public void onContainerDone(IXAdContainer container,
                  HashMap<String, Object> eventData) {
        return;
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return r();
    }

    @Override
    public void initTimeout() {
        requestTimeout = 8000;
    }

    @Override
    public void onResponse(IXAdResponseInfo adResponseInfo) {
    }

    public com.baidu.mobads.vo.AdRequestInfo r() {
        return this.y;
    }

    public void s() {
        // No activity means no show has happened, so there is nothing to remove.
        if (this.C == null) {
            return;
        }
        Runnable r = new c(this);
        this.C.runOnUiThread(r);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public boolean v() {
        return A;
    }
}
