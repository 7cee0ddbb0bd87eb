package com.baidu.mobads.container;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad renderer of the ad service's remotely loaded code: shows the title of the ad it
 * was given in a TextView; load() reports ready, start() started, stop() or a tap on the view closed.
 * As hybrid renderer it keeps the app's WebView and takes over the URLs that are not http(s); as feed
 * container it requests the trackers it is handed.
 */
public class XAdContainer implements IXAdContainer, IXHybridAdRenderer, IXAdDummyContainer {
    private final IXAdContainerContext context;
    private TextView view;
    private WebView customerWebView;

    XAdContainer(IXAdContainerContext context) {
        this.context = context;
    }

    @Override
    public void load() {
        context.onContainerReady(this, null);
    }

    @Override
    public void start() {
        context.onContainerDone(this, null);
    }

    @Override
    public void stop() {
        context.e(this, null);
    }

    @Override
    public void destroy() {
    }

    @Override
    public View getAdView() {
        if (view == null) {
            Context viewContext = context.getActivity() != null ? context.getActivity() : context.getApplicationContext();
            view = new TextView(viewContext);
            IXAdInstanceInfo ad = context.getAdResponseInfo() == null ? null
                    : context.getAdResponseInfo().getPrimaryAdInstanceInfo();
            view.setText(ad == null ? "" : ad.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stop();
                }
            });
        }
        return view;
    }

    @Override
    public IXAdContainerContext getAdContainerContext() {
        return context;
    }

    @Override
    public void setCustomerWebView(WebView webView) {
        this.customerWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return url != null && !url.startsWith("http://") && !url.startsWith("https://");
    }

    private void track(Map<String, Object> data) {
        Object urls = data == null ? null
                : data.get(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyList());
        if (urls instanceof List) {
            for (Object url : (List<?>) urls) {
                XAdSDKFoundationFacade.getInstance().getURIUitls().pintHttpInNewThread(String.valueOf(url));
            }
        }
    }

    @Override
    public void onStart(Context c, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p, Map<String, Object> data) {
        track(data);
    }

    @Override
    public void onFullScreen(Context c, int progress, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p,
            Map<String, Object> data) {
        track(data);
    }

    @Override
    public void onComplete(Context c, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p, Map<String, Object> data) {
        track(data);
    }

    @Override
    public void onClose(Context c, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p, Map<String, Object> data) {
        track(data);
    }

    @Override
    public void onClick(View v, IXAdInstanceInfo ad, int position, IXAdFeedsRequestParameters p,
            Map<String, Object> data) {
        track(data);
    }

    @Override
    public void onImpression(View v, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p, Map<String, Object> data) {
        track(data);
    }

    @Override
    public void onCstartcard(Context c, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p, Map<String, Object> data) {
        track(data);
    }

    @Override
    public boolean isAdAvailable(Context c, IXAdInstanceInfo ad, IXAdFeedsRequestParameters p) {
        return context.getAdResponseInfo() != null && context.getAdResponseInfo().getAdInstanceList().contains(ad);
    }
}
