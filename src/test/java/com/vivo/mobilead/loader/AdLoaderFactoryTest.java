/*
 * Checks which object AdLoaderFactory returns for each of the four ad kinds, depending on the
 * AdConfig held by AdConfigManager: the global code, the slot's code and its weight table. The ads
 * helper builds one ad of each kind and reduces each to a label, the class name without its kind
 * plus any fallback reason, so a single string compares all four. Reasons seen are 1 for no config
 * or an unknown position, 2 for a disabled global code, 3 for a disabled slot or all-zero weights,
 * and -1 when a weight key is drawn but not acted on. Preload requests yield preload objects.
 */
package com.vivo.mobilead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.FallbackBannerAd;
import com.vivo.mobilead.interstitial.FallbackInterstitialAd;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.nativead.FallbackNativeAd;
import com.vivo.mobilead.response.ParserBase.ResultCode;
import com.vivo.mobilead.splash.FallbackSplashAd;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactoryTest {
    /**
     * Only ResultCode.DISABLED switches a config or slot off; DISABLED + 1 is any value that
     * differs from it.
     */
    private static final int ON = ResultCode.DISABLED + 1;
    private final AdFactory factory = new AdLoaderFactory();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Replaces the shared singleton's config with one slot "pos" having the given code, placement
     * "p" and weights, so each test sets its own config first.
     */
    private static void config(int code, int slotCode, String weights) throws Exception {
        AdConfigManager.getInstance().parseConfig(new JSONObject("{\"code\":" + code + ",\"slots\":{\"pos\":{\"code\":"
                + slotCode + ",\"placement\":\"p\",\"weights\":" + weights + "}}}"));
    }

    /**
     * Order is banner, native, splash, interstitial, matching the four words of each expected
     * string.
     */
    private String ads(String posId, boolean preLoad) {
        Object[] ads = {factory.getBannerAd(activity, posId, null, preLoad),
                factory.getNativeAd(activity, posId, null, preLoad),
                factory.getSplashAd(activity, new FrameLayout(activity), posId, null, 3000, preLoad),
                factory.getInterstitialAd(activity, posId, null, preLoad)};
        StringBuilder out = new StringBuilder();
        for (Object ad : ads) {
            // Removing the kind turns every fallback class into "Fallback" and every preload class
            // into "Preload".
            out.append(ad.getClass().getSimpleName().replaceAll("(Banner|Native|Splash|Interstitial)Ad", ""));
            if (ad instanceof FallbackBannerAd) out.append(((FallbackBannerAd) ad).reason);
            if (ad instanceof FallbackNativeAd) out.append(((FallbackNativeAd) ad).reason);
            if (ad instanceof FallbackSplashAd) out.append(((FallbackSplashAd) ad).reason);
            if (ad instanceof FallbackInterstitialAd) out.append(((FallbackInterstitialAd) ad).reason);
            out.append(' ');
        }
        // trim drops the space appended after the last ad.
        return out.toString().trim();
    }

    @Test
    public void drawnTypeIsNeitherHiddenTypeName() throws Exception {
        // With weight 100 on "video" the slot has ads, yet without preload every kind falls back
        // with -1; with preload the factory returns preload objects.
        config(ON, ON, "{\"video\":100}");
        assertTrue(factory.hasAds("pos"));
        assertEquals("Fallback-1 Fallback-1 Fallback-1 Fallback-1", ads("pos", false));
        assertEquals("Preload Preload Preload Preload", ads("pos", true));
    }

    @Test
    public void zeroWeightsDrawNoType() throws Exception {
        // An all-zero weight table counts as no ads: hasAds is false, and every kind falls back
        // with reason 3.
        config(ON, ON, "{\"video\":0}");
        assertFalse(factory.hasAds("pos"));
        assertEquals("Fallback3 Fallback3 Fallback3 Fallback3", ads("pos", false));
    }

    @Test
    public void disabledOrMissingConfigAndSlots() throws Exception {
        // A disabled slot gives 3 even when preloading, and a position missing from slots gives 1.
        config(ON, ResultCode.DISABLED, "{\"video\":100}");
        assertEquals("Fallback3 Fallback3 Fallback3 Fallback3", ads("pos", true));
        assertEquals("Fallback1 Fallback1 Fallback1 Fallback1", ads("other", true));
        assertFalse(factory.hasAds("other"));
        // A disabled global code gives 2 even though the slot itself is enabled.
        config(ResultCode.DISABLED, ON, "{\"video\":100}");
        assertEquals("Fallback2 Fallback2 Fallback2 Fallback2", ads("pos", true));
        // Clearing the manager's private config field by reflection leaves no config at all, which
        // gives reason 1 and no ads.
        Field field = AdConfigManager.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(AdConfigManager.getInstance(), null);
        assertEquals("Fallback1 Fallback1 Fallback1 Fallback1", ads("pos", true));
        assertFalse(factory.hasAds("pos"));
    }
}
