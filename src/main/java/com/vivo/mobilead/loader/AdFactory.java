/*
 * Factory for ads by placement id: each getter builds a banner, native, splash or interstitial ad
 * for an activity and a listener and takes a preLoad flag, the splash getter also taking a
 * container and an expire time. hasAds tells whether a placement id has ads.
 */
package com.vivo.mobilead.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.banner.BannerAd;
import com.vivo.mobilead.interstitial.InterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.nativead.NativeAd;
import com.vivo.mobilead.splash.SplashAd;

public interface AdFactory {
    BannerAd getBannerAd(Activity context, String posId, IAdListener bannerAdListener, boolean preLoad);

    NativeAd getNativeAd(Activity context, String posId, NativeAdListener listener, boolean preLoad);

    SplashAd getSplashAd(Activity context, ViewGroup container, String posId, SplashADListener splashADListener, int expireTime, boolean preLoad);

    InterstitialAd getInterstitialAd(Activity activity, String posId, IAdListener listener, boolean preLoad);

    boolean hasAds(String posId);
}
