package com.baidu.mobads.production;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.openad.event.EventDispatcher;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;
import com.baidu.mobads.vo.XAdInstanceInfo;

import java.util.HashMap;

/**
 * The base of the ad slots: sends the slot's request, reads the answer, has a container render it
 * and hands the container's events to the slot and the slot's events to the app.
 */
public abstract class BaseAdProduction extends EventDispatcher implements IXNonLinearAdSlot, IXAdContainerContext {
    public static final String EVENT_ERROR = "AdError";

    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    protected Context adContext;
    public RelativeLayout e;
    protected IXAdConstants4PDK.SlotType slotType;
    /**
     * In milliseconds; used both for the answer timer and as the timeout handed to sendRequest.
     */
    protected int requestTimeout = 5000;
    public IXAdContainer currentContainer;
    protected IXAdInstanceInfo d;
    protected AdRequestInfo k;
    private String id;
    private Activity activity;
    private IXAdResponseInfo adResponseInfo;
    /**
     * On the main looper, so the timeout runs on the thread RemoteRequester posts answers to.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // The b() hook runs before the error is sent. Sending is not stopped, so an answer
            // arriving later still reaches handleResponse.
            b();
            notifyError(XAdErrorCode.REQUEST_TIMEOUT, "no answer in " + requestTimeout + " ms");
        }
    };

    public BaseAdProduction(Context context) {
        this.adContext = context;
        // Called from the constructor, before subclass field initializers run, so an override sees
        // those fields at their defaults.
        initTimeout();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActivity(Context context) {
        // Any other context leaves the activity already set unchanged.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getApplicationContext() {
        return adContext.getApplicationContext();
    }

    public void setAdSlotBase(RelativeLayout adSlotBase) {
        this.e = adSlotBase;
    }

    public void e(String placementId) {
        // Only fills an empty id; setId always overwrites.
        if (id == null) {
            id = placementId;
        }
    }

    public void setAdResponseInfo(IXAdResponseInfo adResponseInfo) {
        this.adResponseInfo = adResponseInfo;
    }

    @Override
    public IXAdResponseInfo getAdResponseInfo() {
        return adResponseInfo;
    }

    @Override
    public IXAdProdInfo getProdInfo() {
        // Throws ClassCastException if getAdRequestInfo returns another type.
        return ((AdRequestInfo) getAdRequestInfo()).d();
    }

    public IXAdContainer getCurrentXAdContainer() {
        return currentContainer;
    }

    public void startRequest(AdRequestInfo requestInfo) {
        this.k = requestInfo;
        c();
    }

    // runs the send step
    public void c() {
        // Resends with the request info last stored, or null before startRequest.
        b(k);
    }

    // the send step: builds the request from the request info and has the slot send it
    public void b(AdRequestInfo requestInfo) {
        this.k = requestInfo;
        // The timer starts before sending, so it covers the whole round trip.
        k();
        sendRequest(new AdRequest(requestInfo.buildRequest()), new RemoteRequester(this), requestTimeout);
    }

    // starts waiting for the answer
    protected void k() {
        // Removing first means a resend restarts the wait instead of stacking two timeouts.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, requestTimeout);
    }

    // drops the wait and the container of the last request
    protected void prepareRequest() {
        handler.removeCallbacks(timeout);
        p();
    }

    // the ad service's answer
    public void handleResponse(IXAdResponseInfo response) {
        // An answer in time cancels the pending timeout error.
        handler.removeCallbacks(timeout);
        setAdResponseInfo(response);
        // Every instance is cast to XAdInstanceInfo and gets this request's info.
        for (IXAdInstanceInfo instance : response.getAdInstanceList()) {
            ((XAdInstanceInfo) instance).setAdRequestInfo(k);
        }
        // Set before onResponse and e(), both of which may read d.
        d = response.getPrimaryAdInstanceInfo();
        onResponse(response);
        // e() is true only when a subclass turns on d() and the ad is RM; a() then runs, which by
        // default goes straight to b("").
        if (e()) {
            a();
        } else {
            b("");
        }
    }

    // the response is in hand: makes its container and has the slot load it
    public void b(String message) {
        // Also reached after a() fetches material, so the timer is removed again here.
        handler.removeCallbacks(timeout);
        logger.d(message);
        IXAdContainerFactory factory = ProductionFacade.getContainerFactory();
        if (factory == null) {
            // With no factory the error is sent and currentContainer keeps its last value.
            notifyError(XAdErrorCode.CONTAINER_ERROR, "no container factory");
            return;
        }
        currentContainer = factory.createXAdContainer(this);
        loadContainer();
    }

    public void load() {
        // Without a container this does nothing, as does start().
        if (currentContainer != null) {
            currentContainer.load();
        }
    }

    public void start() {
        if (currentContainer != null) {
            currentContainer.start();
        }
    }

    // releases the container
    public void p() {
        if (currentContainer != null) {
            currentContainer.destroy();
            // Cleared after destroy, so a second call does nothing.
            currentContainer = null;
        }
    }

    public void notifyError(XAdErrorCode code, String message) {
        // Stops the timer so the same request can't also report a timeout.
        handler.removeCallbacks(timeout);
        HashMap<String, Object> data = new HashMap<String, Object>();
        // Listeners read "code" and "message"; code is null when sent through notifyFailure.
        data.put("code", code);
        data.put("message", message);
        dispatchEvent(new AdEvent(EVENT_ERROR, data));
    }

    public void notifyFailure(String message) {
        notifyError(null, message);
    }

    public abstract void request();

    public abstract void sendRequest(AdRequest request, RemoteRequester requester, int timeout);

    public abstract void onResponse(IXAdResponseInfo response);

    public abstract void loadContainer();

    public abstract void initTimeout();

    @Override
    public abstract void onContainerReady(IXAdContainer container, HashMap<String, Object> data);

    @Override
    public abstract void onContainerDone(IXAdContainer container, HashMap<String, Object> data);

    @Override
    public void e(IXAdContainer container, HashMap<String, Object> data) {
        // The container's event only releases it here.
        p();
    }

    // fetches what the ad needs before its container is made
    public void a() {
        b("");
    }

    // the answer did not come in time
    public void b() {
    }

    // whether the slot fetches 3D material
    public boolean d() {
        return false;
    }

    // whether the current ad's material is fetched before its container is made
    public boolean e() {
        // False when no ad is current.
        return d() && d != null && d.getCreativeType() == IXAdInstanceInfo.CreativeType.RM;
    }

    // whether the ad is a picture
    public boolean c(IXAdInstanceInfo instance) {
        return instance != null && instance.getCreativeType() == IXAdInstanceInfo.CreativeType.STATIC_IMAGE;
    }

    // whether the ad is the slot's current one
    public boolean d(IXAdInstanceInfo instance) {
        // Compares by identity, not equals.
        return instance != null && instance == d;
    }

    // whether the container waits for the ad's material
    public boolean e(IXAdInstanceInfo instance) {
        return false;
    }

    // whether the slot reports the ad's impression itself
    public boolean a(IXAdInstanceInfo instance) {
        return false;
    }

    // the ad's impression was seen, or could not be
    public void a(boolean impressionEnabled, IXAdInstanceInfo instance) {
    }

    // the address of the ad's material
    public String b(IXAdInstanceInfo instance) {
        return instance.getLocalCreativeURL();
    }
}
