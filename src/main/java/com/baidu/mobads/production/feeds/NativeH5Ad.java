/*
 * Requests an HTML template feed ad for one BaiduNativeH5AdView and hands the result to that
 * view's placement. The placement id comes from the view, and template type, width and height are
 * passed on to NativeH5RequestInfo, which sends them as extra request parameters. request()
 * prepares, then starts the request, and sendRequest refuses a second fetch once a response is
 * stored. onResponse keeps the response only if its primary instance has a non-empty HTML snippet;
 * otherwise it reports a parameter error.
 */
package com.baidu.mobads.production.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.openad.event.AdEvent;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.utils.AdConstants;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeH5Ad extends BaseAdProduction {
	
	private NativeH5RequestInfo requestInfo = null;
	private BaiduNativeH5AdView adView;
	
	public NativeH5Ad(Context context, BaiduNativeH5AdView adView) {
		super(context);
		
		this.adView = adView;
		this.setId(adView.getAdPlacement().getApId());
		this.setActivity(context);

		this.setAdSlotBase(adView);
		
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_FEEDS;
		requestInfo = new NativeH5RequestInfo(getApplicationContext(), getActivity(), slotType);
		requestInfo.setApId(adView.getAdPlacement().getApId());

		AdConstants adConstant = XAdSDKFoundationFacade.getInstance().getAdConstants();
		List<String> availableActionTypes = new ArrayList<String>();
		// Unlike NativeFeedAd, the "requesting none" action type is not offered here.
		availableActionTypes.add(adConstant.getSupportedActionType4RequestingLandingPage());
		availableActionTypes.add(adConstant.getExtraSupportedActionType());
		if (XAdSDKFoundationFacade.getInstance().getPackageUtils().isDownloadAllowed(adContext)) {
			availableActionTypes.add(adConstant.getSupportedActionType4RequestingDownload());
		}
		requestInfo.setSupportedActionTypes(XAdSDKFoundationFacade.getInstance().getCommonUtils().join(
				availableActionTypes));

		requestInfo.setUrlMode(0);
		
		requestInfo.setAdSize(AdSize.FeedH5TemplateNative.getValue());
		requestInfo.setResponseMode(1);
	}
	
	/**
	 * 上报广告的显示
	 */
	public void reportImpression(View view, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			// Sends an empty map instead of third-party tracking URLs, so no progress value or
			// tracker list reaches the container.
			Map<String, Object> data = new HashMap<String, Object>();
			((IXAdDummyContainer) currentContainer).onImpression(view, adInstance,
	                parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void applyRequestSize(RequestParameters parameters) {
		int width = parameters.getWidth();
		int height = parameters.getHeight();
		if(width>0 && height>0){			
			requestInfo.setAdWidth(width);
			requestInfo.setAdHeight(height);
		}
	}

	@Override
	public void sendRequest(AdRequest request, RemoteRequester remoteRequester,
			int timeout) {
		// Each instance fetches once: after a response is stored, a later call reports failure and
		// sends nothing.
		if(this.getAdResponseInfo()!=null){
			// 已经取过广告了
			notifyFailure(FixedKeyStringDecoder.decode(""));
			return;
		}else{
			remoteRequester.send(request, timeout);
		}
	}

	public void setTemplateType(int templateType) {
		requestInfo.setTemplateType(templateType);
	}
	
	public void setWidth(int width) {
		requestInfo.setWidth(width);
	}
	
	public void setHeight(int height) {
		requestInfo.setHeight(height);
	}
	
	@Override
	public void onContainerReady(IXAdContainer adContainer,
			HashMap<String, Object> data) {
		adContainer.start();
	}

	@Override
	public void onResponse(IXAdResponseInfo adResponseInfo) {
		// An empty instance list gives neither an event nor an error, so listeners hear nothing in
		// that case.
		if (adResponseInfo.getAdInstanceList().size() > 0) {
			IXAdInstanceInfo adInstanceInfo = adResponseInfo.getPrimaryAdInstanceInfo();
			if (adInstanceInfo.getHtmlSnippet() != null && adInstanceInfo.getHtmlSnippet().length() > 0) {
				// The response is stored on the view's placement before the event fires, so
				// listeners can read it from there.
				adView.getAdPlacement().setAdResponse(adResponseInfo);
				dispatchEvent(new AdEvent(FixedKeyStringDecoder.decode("")));
			} else {
				notifyError(XAdErrorCode.REQUEST_PARAM_ERROR, FixedKeyStringDecoder.decode(""));
			}
		}
	}

	@Override
	public void onContainerDone(IXAdContainer adContainer,
			HashMap<String, Object> data) {
		
	}

	@Override
	public void loadContainer() {
		// A missing container is logged instead of throwing a NullPointerException.
		if (currentContainer != null) {
			currentContainer.load();
		} else {
			logger.e(FixedKeyStringDecoder.decode(""));
		}
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return this.requestInfo;
	}

	@Override
	public void initTimeout() {
		
	}

	public void release() {
		
		
	}

	@Override
	public void request() {
		// Runs prepareRequest before the request starts, which NativeFeedAd.request does not do.
		this.prepareRequest();
		super.startRequest(requestInfo);
	}
}
