/*
 * Runs a splash ad. The constructor configures request object x with supported action types,
 * creative size and placement, and request() stamps a time, starts the request and creates a
 * WebView. a() keeps a creative file under the storage path, downloading it only when the local
 * copy is missing or its size disagrees with the server, and f() records the local path.
 * onContainerReady reports timing data and, unless b() already set z, starts the ad and schedules
 * a delayed event for non-video creatives. Static D and E, set through the static b(...) setters,
 * are copied into each request's attributes in sendRequest.
 */
package com.baidu.mobads.production.g;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.b.f;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.AdConstants;
import com.baidu.mobads.vo.XAdInstanceInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class a extends com.baidu.mobads.production.BaseAdProduction {

    /**
     * Timeout from the seven-argument constructor; stays 0 with the six-argument one, and is
     * written into the attributes in onContainerReady.
     */
    private int C;

    /**
     * Set by b(); once true, onContainerReady still reports (including this value) but stops
     * before start() and event dispatch.
     */
    private boolean z = false;
    protected final IXAdLogger w = XAdSDKFoundationFacade
            .getInstance().getAdLogger();

    /**
     * Static values shared by all instances, set through the static b(int) and b(boolean) and
     * added to every request in sendRequest; D is also read by r().
     */
    private static int E;
    private static boolean D = false;

    private e x;
    /**
     * Context passed in; used for the storage path, downloads, event reports and the main looper.
     */
    Context y;
    /**
     * A is the storage directory and B the file name computed in a(); A + B is the cached creative
     * path, also read by the download observer c.
     */
    String A;
    String B;

    /**
     * Observer attached to each downloader; on completion it hands A + B to f(), on error it
     * reports failure.
     */
    private Observer F = new c(this);

    public a(Context context, RelativeLayout adContainer,
             String adPlacementId, boolean isAction, int creativeWidth,
             int creativeHeight) {
        super(context);
        this.setId(adPlacementId);
        this.setActivity(context);
        this.setAdSlotBase(adContainer);
        this.slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_SPLASH;
        this.y = context;

        this.x = new e(this
                .getApplicationContext(), this.slotType);
        this.x.a(isAction);
        String ac;

        AdConstants adConstants = XAdSDKFoundationFacade
                .getInstance().getAdConstants();
        // Action ads send the none, landing-page and extra action types, plus the download type
        // only when downloads are allowed for this context; other ads send only the none type.
        if (isAction) {
            List<String> acTypes = new ArrayList<String>();

            acTypes.add(adConstants.getSupportedActionType4RequestingNone());
            acTypes.add(adConstants
                    .getSupportedActionType4RequestingLandingPage());
            acTypes.add(adConstants.getExtraSupportedActionType());
            if (XAdSDKFoundationFacade.getInstance().getPackageUtils()
                    .isDownloadAllowed(context)) {
                acTypes.add(adConstants.getSupportedActionType4RequestingDownload());
            }

            ac = XAdSDKFoundationFacade.getInstance().getCommonUtils()
                    .join(acTypes);

        } else {
            ac = adConstants.getSupportedActionType4RequestingNone();
        }
        this.x.setSupportedActionTypes(ac);
        this.x.setAdWidth(creativeWidth);
        this.x.setAdHeight(creativeHeight);
        this.x.setApId(adPlacementId);
        e(adPlacementId);
    }

    public a(Context context, RelativeLayout adContainer,
             String adPlacementId, boolean isAction, int creativeWidth,
             int creativeHeight, int timeout) {
        // Same setup as the six-argument constructor, then stores the timeout in C.
        this(context, adContainer, adPlacementId, isAction, creativeWidth, creativeHeight);
        this.C = timeout;
    }

    @Override
    public void a() {
        // Does nothing unless e() returns true.
        if (!e()) {
            return;
        }
        A = XAdSDKFoundationFacade.getInstance().getIoUtils()
                .getStoreagePath(y);
        B = XAdSDKFoundationFacade
                .getInstance().getCommonUtils()
                .getMD5(FixedKeyStringDecoder.decode(""));
        File file = new File(A + B);
        try {
            URL url = new URL(FixedKeyStringDecoder.decode(""));
            // When a download is needed, the local creative URL is cleared first so a stale path
            // is not used during the fetch; F later calls f() with the new path.
            if (a(file, url)) {
                ((XAdInstanceInfo) d).setLocalCreativeURL(null);
                IOAdDownloader downloader = new f(this.y,
                        url, A, B, false);
                downloader.addObserver(F);
                downloader.start();
            } else {
                // The cached file matches, so its path is recorded without downloading.
                f(A + B);
            }
        } catch (MalformedURLException e) {
            // A malformed URL only prints the stack trace; no path is recorded and no download
            // starts.
            e.printStackTrace();
        }
    }

    /**
     * Returns true, meaning download, unless the file exists and its length equals a positive
     * header value from the server read as an int. Example: a 20480-byte file with header 20480
     * returns false. Header 0, a size mismatch, a missing or non-numeric header (parseInt throws)
     * or any connection error all return true.
     */
    private boolean a(File file, URL url) {
        if (file.exists()) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod(FixedKeyStringDecoder.decode(""));
                int value = Integer
                        .parseInt(conn
                                .getHeaderField(FixedKeyStringDecoder.decode("")));
                conn.disconnect();
                if (value > 0 && file.length() == value) {
                    conn.disconnect();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return true;
    }

    @Override
    public void onContainerReady(IXAdContainer container, HashMap<String, Object> eventData) {

        // add 广告展示
        com.baidu.mobads.a.a.r = System.currentTimeMillis();

        try {
            HashMap<String, String> report = new HashMap<String, String>();
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.l));
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.m));
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.n));
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.o));
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.p));
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.q));
            report.put(FixedKeyStringDecoder.decode(""),
                    String.valueOf(com.baidu.mobads.a.a.r));
            report.put(FixedKeyStringDecoder.decode(""), String.valueOf(z));

            IXAdResponseInfo responseInfo = getAdResponseInfo();
            IXAdInstanceInfo xAdInstanceInfo = null;
            if (responseInfo != null) {
                xAdInstanceInfo = responseInfo.getPrimaryAdInstanceInfo();
            }
            JSONObject attribute = x.d().getAttribute();
            if (attribute == null) {
                attribute = new JSONObject();
            }
            try {
                attribute.put(FixedKeyStringDecoder.decode(""), C);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((com.baidu.mobads.vo.b) x.d()).a(attribute);
            AdEventManager.getInstance().reportAdEvent(y,
                    FixedKeyStringDecoder.decode(""), xAdInstanceInfo, x.d(),
                    report);
        } catch (Exception e) {
            w.e(e);
        }

        // If b() already ran, nothing is started or dispatched.
        if (z) {
            return;
        }

        start();
        final Handler h = new Handler(y.getMainLooper());
        // One event is dispatched now. A second comes from runnable b after 5 seconds for null
        // eventData or non-video creatives; video and rich-media creatives get a report instead.
        dispatchEvent(new AdEvent(FixedKeyStringDecoder.decode("")));
        try {
            if (eventData == null) {
                a(h);
                return;
            }
            // If no instance is stored under the key, insInfo is null. The resulting
            // NullPointerException is caught and printed, so no delayed event is scheduled.
            IXAdInstanceInfo insInfo = (IXAdInstanceInfo) eventData.get(FixedKeyStringDecoder.decode(""));
            IXAdInstanceInfo.CreativeType type = insInfo.getCreativeType();
            if (type == IXAdInstanceInfo.CreativeType.VIDEO || type == IXAdInstanceInfo.CreativeType.RM) {
                AdEventManager.getInstance().reportAdEvent(y, FixedKeyStringDecoder.decode(""),
                        insInfo, x.d(), FixedKeyStringDecoder.decode(""));
            } else {
                a(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void a(final Handler handler) {
        // Posted on a main-looper handler; nothing in this class cancels it.
        Runnable run = new b(this);
        // 5秒后派发事件
        handler.postDelayed(run, 5000);
    }

    @Override
    public void b() {
        // z is set before reporting, so a later onContainerReady stops after its report. The
        // primary instance info is null when there is no response.
        z = true;
        try {
            IXAdResponseInfo responseInfo = getAdResponseInfo();
            IXAdInstanceInfo xAdInstanceInfo = null;
            if (responseInfo != null) {
                xAdInstanceInfo = responseInfo.getPrimaryAdInstanceInfo();
            }
            AdEventManager.getInstance().reportAdEvent(y,
                    FixedKeyStringDecoder.decode(""), xAdInstanceInfo, x.d(), (HashMap<String, String>) null);
        } catch (Exception e) {
            w.e(e);
        }
    }

    @Override
    public void onContainerDone(IXAdContainer container, HashMap<String, Object> eventData) {
        // Reports only for video or rich-media creatives. A missing instance under the key throws
        // NullPointerException to the caller, since nothing here catches it.
        if (eventData == null) {
            return;
        }

        IXAdInstanceInfo insInfo = (IXAdInstanceInfo) eventData.get(FixedKeyStringDecoder.decode(""));
        IXAdInstanceInfo.CreativeType type = insInfo.getCreativeType();
        if (type == IXAdInstanceInfo.CreativeType.VIDEO || type == IXAdInstanceInfo.CreativeType.RM) {
            AdEventManager.getInstance().reportAdEvent(y, FixedKeyStringDecoder.decode(""),
                    insInfo, x.d(), FixedKeyStringDecoder.decode(""));
        }
    }

    @Override
    public void e(IXAdContainer container, HashMap<String, Object> eventData) {
        // The inherited handling runs first, then the looked-up string is reported only when
        // non-empty. A non-String value throws ClassCastException, which is caught and printed.
        super.e(container, eventData);

        try {
            if (eventData == null)
                return;
            String ama = (String) eventData
                    .get(FixedKeyStringDecoder.decode(""));
            if (!TextUtils.isEmpty(ama))
                AdEventManager.getInstance()
                        .reportAdEvent(y,
                                FixedKeyStringDecoder.decode(""),
                                null, x.d(), FixedKeyStringDecoder.decode(""),
                                ama);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean e(IXAdInstanceInfo curInfo) {
        // c(curInfo) is evaluated first; e() is called only when it is false.
        return c(curInfo) || e();
    }

    @Override
    public boolean d() {
        return true;
    }

    /**
     * 记录本地素材路径
     */
    final void f(String path) {
        ((XAdInstanceInfo) d).setLocalCreativeURL(path);

        // Logs an error only when e() holds and the path just stored is empty, for example f("");
        // otherwise calls b with a decoded argument.
        if (e() && TextUtils.isEmpty(((XAdInstanceInfo) d).getLocalCreativeURL())) {
            w.e(FixedKeyStringDecoder.decode(""));
        } else {
            b(FixedKeyStringDecoder.decode(""));
        }

    }

    @Override
    public boolean a(IXAdInstanceInfo curInfo) {

        if (d(curInfo)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void a(boolean isAdImpressionEnabled, IXAdInstanceInfo curInfo) {
        // Reports only when d(curInfo) holds, appending the flag to a decoded string; disabled
        // impressions also trigger notifyFailure.
        if (d(curInfo)) {
            AdEventManager.getInstance().reportAdEvent(y,
                    FixedKeyStringDecoder.decode(""), curInfo, x.d(),
                    FixedKeyStringDecoder.decode("") + isAdImpressionEnabled);
            if (!isAdImpressionEnabled) {
                notifyFailure(FixedKeyStringDecoder.decode(""));
            }
        }
    }

    @Override
    public void sendRequest(AdRequest request, RemoteRequester requester, int timeout) {
        // Copies static D and E into the attributes of the object from k.d(), creating the JSON if
        // absent. A JSONException drops both values, but the request is still sent.
        com.baidu.mobads.vo.b requestParams = (com.baidu.mobads.vo.b) k.d();
        JSONObject attribute = requestParams.getAttribute();
        if (attribute == null) {
            attribute = new JSONObject();
        }
        try {
            attribute.put(FixedKeyStringDecoder.decode(""), D);
            attribute.put(FixedKeyStringDecoder.decode(""), E);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.a(attribute);
        requester.send(request, timeout);
    }

    @Override
    public String b(IXAdInstanceInfo curInfo) {
        // Instances for which c(curInfo) holds use the main picture URL; all others defer to the
        // superclass.
        if (c(curInfo)) {
            return curInfo.getMainPictureUrl();
        }
        return super.b(curInfo);
    }

    @Override
    public void loadContainer() {
        // Stamped before loading, so the value is set when onContainerReady reports it; without a
        // container only an error is logged.
        com.baidu.mobads.a.a.q = System.currentTimeMillis();
        if (currentContainer != null) {
            currentContainer.load();
        } else {
            w.e(FixedKeyStringDecoder.decode(""));
        }
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return this.q();
    }

    @Override
    public void initTimeout() {
        requestTimeout = 4200;
    }

    public com.baidu.mobads.vo.AdRequestInfo q() {
        return this.x;
    }

    @Override
    public void onResponse(IXAdResponseInfo adResponseInfo) {
    }

    /**
     * 异步获取广告数据.
     */
    @Override
    public void request() {
        // Stamped first so the later display report carries the request start time.
        com.baidu.mobads.a.a.m = System.currentTimeMillis();
        prepareRequest();
        startRequest(this.x);
        try {
            // Created after startRequest, so a failure here is printed and does not stop the
            // request already under way.
            WebView view = new WebView(this.getActivity());
            view.loadDataWithBaseURL(null, "", FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static setters affect every instance; the new values are picked up by the next sendRequest.
     */
    public static void b(int time) {
        E = time;
    }

    public static void b(boolean state) {
        D = state;
    }

    public static boolean r() {
        return D;
    }
}
