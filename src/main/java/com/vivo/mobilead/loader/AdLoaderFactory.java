/*
 * Builds banner, native, splash and interstitial ad objects for a placement id, using the config
 * held by the AdConfigManager singleton. Each public getter checks the whole config first and then
 * the slot for posId. When either is missing or disabled, it returns a fallback ad carrying a
 * numeric code: 1 if the config or slot is null, 2 if the config is disabled, and 3 if the slot is
 * disabled. When preLoad is set, it returns the preload variant. Otherwise a private create method
 * asks pickAdType for a weighted random type and maps it to the common or express variant. The
 * only state shared between calls is the Random used for that roll.
 */
package com.vivo.mobilead.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.ic.VLog;
import com.vivo.mobilead.banner.BannerAd;
import com.vivo.mobilead.banner.CommonBannerAd;
import com.vivo.mobilead.banner.ExpressBannerAd;
import com.vivo.mobilead.banner.FallbackBannerAd;
import com.vivo.mobilead.banner.PreloadBannerAd;
import com.vivo.mobilead.interstitial.CommonInterstitialAd;
import com.vivo.mobilead.interstitial.ExpressInterstitialAd;
import com.vivo.mobilead.interstitial.FallbackInterstitialAd;
import com.vivo.mobilead.interstitial.InterstitialAd;
import com.vivo.mobilead.interstitial.PreloadInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig.AdSlot;
import com.vivo.mobilead.nativead.CommonNativeAd;
import com.vivo.mobilead.nativead.ExpressNativeAd;
import com.vivo.mobilead.nativead.FallbackNativeAd;
import com.vivo.mobilead.nativead.NativeAd;
import com.vivo.mobilead.nativead.PreloadNativeAd;
import com.vivo.mobilead.response.ParserBase.ResultCode;
import com.vivo.mobilead.splash.CommonSplashAd;
import com.vivo.mobilead.splash.ExpressSplashAd;
import com.vivo.mobilead.splash.FallbackSplashAd;
import com.vivo.mobilead.splash.PreloadSplashAd;
import com.vivo.mobilead.splash.SplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class AdLoaderFactory implements AdFactory {
    /**
     * Source of the roll in pickAdType, reused by every call on this factory instance.
     */
    private Random random = new Random();

    private BannerAd createBannerAd(AdSlot slot, Activity context, String posId, IAdListener bannerAdListener) {
        // A null or empty type means pickAdType found no usable slot data or the roll fell past
        // the total weight. That case gets fallback code 3, the same code as a disabled slot.
        String adType = pickAdType(slot, posId);
        if (TextUtils.isEmpty(adType)) {
            return new FallbackBannerAd(context, posId, bannerAdListener, StringDecryptor.decrypt("", ""), 3);
        }
        // The first recognised type string selects the common variant and the second selects the
        // express variant; the comparison is case-sensitive through equals.
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new CommonBannerAd(context, posId, bannerAdListener);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new ExpressBannerAd(context, posId, bannerAdListener);
        }
        // A type was picked but matches neither known string, so the fallback gets code -1, which
        // tells it apart from the no-type case.
        return new FallbackBannerAd(context, posId, bannerAdListener, StringDecryptor.decrypt("", ""), -1);
    }

    private NativeAd createNativeAd(AdSlot slot, Activity context, String posId, NativeAdListener listener) {
        // Same selection as createBannerAd: empty type gives code 3, the two known strings give
        // the common or express variant, and anything else gives -1.
        String adType = pickAdType(slot, posId);
        if (TextUtils.isEmpty(adType)) {
            return new FallbackNativeAd(context, posId, listener, StringDecryptor.decrypt("", ""), 3);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new CommonNativeAd(context, posId, listener);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new ExpressNativeAd(context, posId, listener);
        }
        return new FallbackNativeAd(context, posId, listener, StringDecryptor.decrypt("", ""), -1);
    }

    private SplashAd createSplashAd(AdSlot slot, Activity context, ViewGroup container, String posId, SplashADListener splashADListener, int expireTime) {
        // expireTime is passed unchanged to whichever splash variant is built, including the
        // fallback.
        String adType = pickAdType(slot, posId);
        if (TextUtils.isEmpty(adType)) {
            return new FallbackSplashAd(context, container, posId, splashADListener, expireTime, StringDecryptor.decrypt("", ""), 3);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new CommonSplashAd(context, container, posId, splashADListener, expireTime);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new ExpressSplashAd(context, container, posId, splashADListener, expireTime);
        }
        return new FallbackSplashAd(context, container, posId, splashADListener, expireTime, StringDecryptor.decrypt("", ""), -1);
    }

    // Picks an ad type at random, weighted by the slot's weights out of 100.
    private String pickAdType(AdSlot slot, String posId) {
        String type = null;
        // Returns null without rolling if slot, posId, the weight map or placement is missing.
        // Placement is only checked for presence and is not used otherwise.
        if (!(slot == null || TextUtils.isEmpty(posId) || slot.weights == null || slot.placement == null)) {
            HashMap<String, Integer> map = slot.weights;
            Set<String> typeSet = slot.weights.keySet();
            // The roll is uniform over 0 to 99 inclusive, so weights are read as percentages of
            // 100.
            int roll = this.random.nextInt(100);
            VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + roll);
            int cumulative = 0;
            // Walks the weights in HashMap iteration order, keeping a running total, and picks the
            // first type whose total exceeds the roll. With weights A=30 then B=50 and roll 42:
            // after A the total is 30, and 42 < 30 fails; after B it is 80, so B is picked. Each
            // type's chance equals its weight whatever the order. If the weights sum below 100,
            // any roll at or above the sum returns null, for example sum 80 with roll 85.
            for (String adType : typeSet) {
                // A null weight value for a key would throw NullPointerException at intValue, and
                // nothing here catches it.
                cumulative += map.get(adType).intValue();
                if (roll < cumulative) {
                    type = adType;
                    VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + type);
                    break;
                }
            }
        }
        return type;
    }

    private InterstitialAd createInterstitialAd(AdSlot slot, Activity context, String posId, IAdListener listener) {
        // Same mapping as the other create methods: empty type gives code 3, the two known strings
        // give the common or express variant, and any other type gives -1.
        String adType = pickAdType(slot, posId);
        if (TextUtils.isEmpty(adType)) {
            return new FallbackInterstitialAd(context, posId, listener, StringDecryptor.decrypt("", ""), 3);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new CommonInterstitialAd(context, posId, listener);
        }
        if (StringDecryptor.decrypt("", "").equals(adType)) {
            return new ExpressInterstitialAd(context, posId, listener);
        }
        return new FallbackInterstitialAd(context, posId, listener, StringDecryptor.decrypt("", ""), -1);
    }

    @Override
    public BannerAd getBannerAd(Activity context, String posId, IAdListener bannerAdListener, boolean preLoad) {
        // The config is fetched again on every call, so a config replaced in the manager affects
        // only later calls.
        AdConfig config = AdConfigManager.getInstance().getConfig();
        if (config == null || config.code == ResultCode.DISABLED) {
            // An existing but disabled config gets code 2. A missing config gets code 1, the same
            // code a missing slot gets below.
            return config != null ? new FallbackBannerAd(context, posId, bannerAdListener, StringDecryptor.decrypt("", ""), 2) : new FallbackBannerAd(context, posId, bannerAdListener, StringDecryptor.decrypt("", ""), 1);
        } else {
            // Assumes slots is non-null once the config is enabled. A posId absent from the map
            // gives a null slot.
            AdSlot slot = config.slots.get(posId);
            if (slot == null || slot.code == ResultCode.DISABLED) {
                // Disabled slot gives code 3; a slot absent from the config gives code 1.
                return slot != null ? new FallbackBannerAd(context, posId, bannerAdListener, StringDecryptor.decrypt("", ""), 3) : new FallbackBannerAd(context, posId, bannerAdListener, StringDecryptor.decrypt("", ""), 1);
            } else if (preLoad) {
                return new PreloadBannerAd(context, posId, bannerAdListener);
            } else {
                return createBannerAd(slot, context, posId, bannerAdListener);
            }
        }
    }

    @Override
    public NativeAd getNativeAd(Activity context, String posId, NativeAdListener listener, boolean preLoad) {
        // Same config and slot checks, with the same fallback codes 1, 2 and 3, as getBannerAd.
        AdConfig config = AdConfigManager.getInstance().getConfig();
        if (config == null || config.code == ResultCode.DISABLED) {
            return config != null ? new FallbackNativeAd(context, posId, listener, StringDecryptor.decrypt("", ""), 2) : new FallbackNativeAd(context, posId, listener, StringDecryptor.decrypt("", ""), 1);
        } else {
            AdSlot slot = config.slots.get(posId);
            if (slot == null || slot.code == ResultCode.DISABLED) {
                return slot != null ? new FallbackNativeAd(context, posId, listener, StringDecryptor.decrypt("", ""), 3) : new FallbackNativeAd(context, posId, listener, StringDecryptor.decrypt("", ""), 1);
            } else if (preLoad) {
                return new PreloadNativeAd(context, posId, listener);
            } else {
                return createNativeAd(slot, context, posId, listener);
            }
        }
    }

    @Override
    public SplashAd getSplashAd(Activity context, ViewGroup container, String posId, SplashADListener splashADListener, int expireTime, boolean preLoad) {
        // Same config and slot checks and codes as getBannerAd; container and expireTime are
        // passed to every splash variant.
        AdConfig config = AdConfigManager.getInstance().getConfig();
        if (config == null || config.code == ResultCode.DISABLED) {
            return config != null ? new FallbackSplashAd(context, container, posId, splashADListener, expireTime, StringDecryptor.decrypt("", ""), 2) : new FallbackSplashAd(context, container, posId, splashADListener, expireTime, StringDecryptor.decrypt("", ""), 1);
        } else {
            AdSlot slot = config.slots.get(posId);
            if (slot == null || slot.code == ResultCode.DISABLED) {
                return slot != null ? new FallbackSplashAd(context, container, posId, splashADListener, expireTime, StringDecryptor.decrypt("", ""), 3) : new FallbackSplashAd(context, container, posId, splashADListener, expireTime, StringDecryptor.decrypt("", ""), 1);
            } else if (preLoad) {
                return new PreloadSplashAd(context, container, posId, splashADListener, expireTime);
            } else {
                return createSplashAd(slot, context, container, posId, splashADListener, expireTime);
            }
        }
    }

    @Override
    public boolean hasAds(String posId) {
        // Any exception, including NullPointerException when posId has no slot or the slot has no
        // weight map, is logged and reported as false.
        try {
            AdConfig config = AdConfigManager.getInstance().getConfig();
            // Unlike the getters, this does not check config.code or slot.code, so a disabled slot
            // with non-zero weights still reports true.
            if (config == null || TextUtils.isEmpty(posId)) {
                return false;
            }
            AdSlot slot = config.slots.get(posId);
            HashMap<String, Integer> weights = slot.weights;
            int sum = 0;
            for (String adType : slot.weights.keySet()) {
                sum += weights.get(adType).intValue();
            }
            // Only the sum is tested, not whether it reaches 100. Weights A=0 and B=20 give true,
            // and an empty map sums to 0 and gives false.
            if (sum != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            VLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + e.getMessage());
            return false;
        }
    }

    @Override
    public InterstitialAd getInterstitialAd(Activity activity, String posId, IAdListener listener, boolean preLoad) {
        // Same config and slot checks and codes as getBannerAd.
        AdConfig config = AdConfigManager.getInstance().getConfig();
        if (config == null || config.code == ResultCode.DISABLED) {
            return config != null ? new FallbackInterstitialAd(activity, posId, listener, StringDecryptor.decrypt("", ""), 2) : new FallbackInterstitialAd(activity, posId, listener, StringDecryptor.decrypt("", ""), 1);
        } else {
            AdSlot slot = config.slots.get(posId);
            if (slot == null || slot.code == ResultCode.DISABLED) {
                return slot != null ? new FallbackInterstitialAd(activity, posId, listener, StringDecryptor.decrypt("", ""), 3) : new FallbackInterstitialAd(activity, posId, listener, StringDecryptor.decrypt("", ""), 1);
            } else {
                // Logs the preLoad flag before choosing between the preload variant and weighted
                // selection.
                Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + preLoad);
                if (preLoad) {
                    return new PreloadInterstitialAd(activity, posId, listener);
                }
                return createInterstitialAd(slot, activity, posId, listener);
            }
        }
    }
}
