/*
 * Configures and sends native feed ad requests for one placement, then routes the app's ad events
 * to the loaded container. The constructor fills a NativeFeedRequestInfo with default values,
 * applyRequestSize may replace its size, and request() passes it to the base class's startRequest,
 * which ends in sendRequest. When the container is ready it is started, and when it is done its ad
 * instance list is saved for getInstances. Each report method packs a progress value and a tracker
 * list with buildTrackers, then calls the matching callback on currentContainer cast to
 * IXAdDummyContainer, so it has an effect only once a container is loaded.
 */
package com.baidu.mobads.production.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.dexloader.CrashHandler;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.production.BaseAdProduction;
import com.baidu.mobads.production.RemoteRequester;
import com.baidu.mobads.utils.AdConstants;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeFeedAd extends BaseAdProduction {

	/**
	 * Stays null until onContainerDone runs, so getInstances returns null before the first load
	 * finishes.
	 */
	private ArrayList<IXAdInstanceInfo> instances;
	private NativeFeedRequestInfo requestInfo;
	
	public NativeFeedAd(Context context) {
		super(context);
	}
	
	public NativeFeedAd(Context context, String adPlaceId) {
		super(context);
		this.setId(adPlaceId);
		this.setActivity(context);
		
		// This production has no slot view of its own, unlike NativeH5Ad, which passes its ad view
		// here.
		this.setAdSlotBase(null);
		
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_FEEDS;
		requestInfo = new NativeFeedRequestInfo(getApplicationContext(), getActivity(), slotType);
		
		AdConstants adConstant = XAdSDKFoundationFacade.getInstance().getAdConstants();
		List<String> availableActionTypes = new ArrayList<String>();
		availableActionTypes.add(adConstant.getSupportedActionType4RequestingNone());
		availableActionTypes.add(adConstant.getSupportedActionType4RequestingLandingPage());
		availableActionTypes.add(adConstant.getExtraSupportedActionType());
		// The download action type is sent only when the package utilities allow downloads for
		// this context, so the server can see which actions the app supports.
		if (XAdSDKFoundationFacade.getInstance().getPackageUtils().isDownloadAllowed(context)) {
			availableActionTypes.add(adConstant.getSupportedActionType4RequestingDownload());
		}
		requestInfo.setSupportedActionTypes(XAdSDKFoundationFacade.getInstance().getCommonUtils().join(
				availableActionTypes));
		
		// Default size of 600 by 500, which a later applyRequestSize call with positive dimensions
		// replaces.
		requestInfo.setAdWidth(600);
		requestInfo.setAdHeight(500);
		requestInfo.setUrlMode(0);
		
		requestInfo.setApId(adPlaceId);
		
		requestInfo.setAdSize(AdSize.FeedNative.getValue());
		requestInfo.setResponseMode(1);
		
		requestInfo.setCreativeType(XAdSDKFoundationFacade.getInstance().getAdConstants().getAdCreativeTypeImage());
	}
	
	/**
	 * Both map keys come from AdConstants, so every report method sends its data to the container
	 * under the same two keys. Example: a default click gives {progress key: -1, list key: the
	 * third-party click URLs}.
	 */
	private Map<String,Object> buildTrackers(int p, List<String> trackers) {
		Map<String,Object> params = new HashMap<String, Object>();
		params.put(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyProgress(), p);
		params.put(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyList(), trackers);
		return params;
	}
	
	public void reportStart(Context context, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		// A null or wrongly typed currentContainer causes a NullPointerException or
		// ClassCastException, which this catch prints and swallows, so reporting never throws to
		// the caller.
		try {
			Map<String,Object> data = buildTrackers(0, adInstance.getStartTrackers());
			((IXAdDummyContainer) currentContainer).onStart(context, adInstance,
					parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onTrackProgress(Context context, int percent, int duration,  IXAdInstanceInfo adInstance) {
		
	}
	
	public void reportFullScreen(Context context, int p, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			Map<String,Object> data = buildTrackers(p, adInstance.getFullScreenTrackers());
			((IXAdDummyContainer) currentContainer).onFullScreen(context, p, adInstance,
					parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other report methods, this passes null instead of a tracker map, so the container
	 * gets no tracker list for completion.
	 */
	public void reportComplete(Context context,  IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			((IXAdDummyContainer) currentContainer).onComplete(context, adInstance,
					parameters, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reportClose(Context context, int p, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			Map<String,Object> data = buildTrackers(p, adInstance.getCloseTrackers());
			((IXAdDummyContainer) currentContainer).onClose(context, adInstance, parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reportClick(View view, IXAdInstanceInfo adInstance, int p,
            IXAdFeedsRequestParameters parameters) {
		try {
			Map<String,Object> data = buildTrackers(p, adInstance.getThirdClickTrackingUrls());
			((IXAdDummyContainer) currentContainer).onClick(view, adInstance, p,
					parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reportDefaultClick(View view, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		// -1 marks a click that has no caller-supplied progress value.
		reportClick(view, adInstance, -1, parameters);
	}
	
	public void reportImpression(View view, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			// Impressions always carry -1 as the progress value, so they cannot be told apart by
			// progress.
			Map<String,Object> data = buildTrackers(-1, adInstance.getThirdImpressionTrackingUrls());
			((IXAdDummyContainer) currentContainer).onImpression(view, adInstance,
					parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reportCstartcard(Context context, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			// Like reportStart, this sends progress 0 with the instance's own tracker list.
			Map<String,Object> data = buildTrackers(0, adInstance.getCstartcardTrackers());
			((IXAdDummyContainer) currentContainer).onCstartcard(context, adInstance,
					parameters, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the container's own availability answer, or false if the cast or the call throws.
	 */
	public boolean checkAdAvailable(Context context, IXAdInstanceInfo adInstance,
            IXAdFeedsRequestParameters parameters) {
		try {
			// record the details of the ad being checked
			CrashHandler.stackTrace = new StringBuffer()
			.append(adInstance.getHtmlSnippet()).append(FixedKeyStringDecoder.decode(""))
			.append(adInstance.getQueryKey()).append(FixedKeyStringDecoder.decode(""))
			.append(adInstance.getAdId()).append(FixedKeyStringDecoder.decode(""))
			.append(adInstance.getMainPictureUrl()).append(FixedKeyStringDecoder.decode(""))
			.append(adInstance.getTitle()).append(FixedKeyStringDecoder.decode(""))
			.toString();
		} catch (Exception e) {
		}
		// Any failure while recording the details above was already ignored, so the availability
		// check runs even when a getter on the ad instance throws.
		try {
			return ((IXAdDummyContainer) currentContainer).isAdAvailable(context, adInstance,
					parameters);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Both dimensions must be positive; if either is zero or negative the 600 by 500 default or an
	 * earlier value stays in place.
	 */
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
		remoteRequester.send(request, timeout);
	}

	@Override
	public void onContainerReady(IXAdContainer adContainer,
			HashMap<String, Object> data) {
		adContainer.start();
	}

	@Override
	public void onResponse(IXAdResponseInfo adResponseInfo) {
		
	}

	@Override
	public void onContainerDone(IXAdContainer adContainer,
			HashMap<String, Object> data) {
		// Takes the instances from the response held in the container's context rather than from
		// onResponse.
		instances = adContainer.getAdContainerContext().getAdResponseInfo().getAdInstanceList();
	}

	@Override
	public void loadContainer() {
		currentContainer.load();
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return this.getRequestInfo();
	}

	@Override
	public void initTimeout() {
		// Fixed at 8000 for this production.
		requestTimeout = 8000;
	}

	@Override
	public void request() {
		super.startRequest(requestInfo);
	}

	public ArrayList<IXAdInstanceInfo> getInstances() {
		return instances;
	}

	/**
	 * Returns the same object as getAdRequestInfo, typed as AdRequestInfo so callers can use its
	 * setters.
	 */
	public AdRequestInfo getRequestInfo() {
		return requestInfo;
	}
}
