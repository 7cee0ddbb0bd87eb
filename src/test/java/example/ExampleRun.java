/*
 * Runs an example Activity that starts each bundled ad and web SDK in onCreate and prints what
 * each gives back. The test grants the permissions and the system service the SDKs look up, then
 * sets the activity up. It then alternates real sleeps with main-looper time so background loads
 * can finish and post their results. At the end it prints the state of the slot created by the
 * ad-container callback.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.dexloader.AdContainerLoader;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ic.web.BridgeConfig;
import com.vivo.ic.web.JsBridgeHandler;
import com.vivo.ic.web.UrlHandler;
import com.vivo.mobilead.banner.BannerAd;
import com.vivo.mobilead.banner.FallbackBannerAd;
import com.vivo.mobilead.loader.AdLoaderFactory;
import com.vivo.mobilead.manager.VivoAdManager;

import java.time.Duration;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

/** The example: an app's Activity that starts each SDK and prints what it gave back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    public static class ExampleActivity extends Activity {
        /**
         * Kept in a field so the test can read it after setup; it stays null until the container
         * load calls back.
         */
        com.baidu.mobads.production.a.a slot;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            setContentView(root);

            // com/vivo/mobilead: the app id, then a banner from the ad factory (no config fetched yet)
            VivoAdManager.getInstance().init(this, "example-app");
            // The printout names the class that came back and, for FallbackBannerAd, its reason
            // field.
            BannerAd banner = new AdLoaderFactory().getBannerAd(this, "example-pos", null, false);
            System.out.println("com/vivo/mobilead banner: " + banner.getClass().getSimpleName()
                    + (banner instanceof FallbackBannerAd ? ", reason " + ((FallbackBannerAd) banner).reason : ""));

            // com/vivo/ic/web: a page's showToast command through the JavaScript bridge
            BridgeConfig webView = new BridgeConfig(this);
            // Added to the layout before the bridge is bound to it.
            root.addView(webView);
            JsBridgeHandler bridge = new JsBridgeHandler() {
                // p and q are left empty.
                public void p(String json, String callbackId) { }
                public void q(String json, String callbackId) { }
            };
            bridge.init(this, webView);
            // The registry is set after init, with a handler for the same view.
            bridge.setRegistry(new UrlHandler(webView));
            try {
                // The JSON argument must parse; a JSONException is printed rather than ending
                // onCreate.
                bridge.showToast("{\"\":\"hello from the page\"}", "cb");
            } catch (JSONException e) {
                System.out.println("com/vivo/ic/web bridge showToast failed: " + e);
            }
            // Reads the toast shadow, so this prints the text of the latest toast shown.
            System.out.println("com/vivo/ic/web bridge showToast: " + ShadowToast.getTextOfLatestToast());

            // com/baidu/mobads: load the ad container, then request a banner slot
            new AdContainerLoader(this, "1").load(loaded -> {
                System.out.println("com/baidu/mobads container loaded: " + loaded);
                // The slot is created only inside the callback, after the container reports its
                // load.
                slot = new com.baidu.mobads.production.a.a(this, new RelativeLayout(this), "example-slot", true);
                slot.request();
            });

            // com/qq: a splash ad in a container
            FrameLayout splash = new FrameLayout(this);
            root.addView(splash);
            // Added to root, then given to the splash ad along with the app and position ids; each
            // listener callback only prints.
            new SplashAD(this, splash, "example-app", "example-pos", new SplashADListener() {
                public void onADDismissed() { System.out.println("com/qq splash: dismissed"); }
                public void onNoAD(AdError error) { System.out.println("com/qq splash: no ad " + error.getErrorCode()); }
                public void onADPresent() { System.out.println("com/qq splash: present"); }
                public void onADClicked() { System.out.println("com/qq splash: clicked"); }
                public void onADTick(long left) { System.out.println("com/qq splash: tick " + left); }
            }, 3000);
        }
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void run() throws Exception {
        // the device: the SDKs' permissions granted and the activity service present, under the names they ask for
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, since onCreate starts the SDKs at once.
        shadowOf(app).grantPermissions("");
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        // Registers the activity service under a further name, taken from the same application.
        base.setSystemService("", app.getSystemService(Context.ACTIVITY_SERVICE));

        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // 60 rounds of a 50 ms real sleep plus 100 ms of looper time give about 3 s of wall time
        // for background threads and 6 s of main-looper time for their posted work and delays.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            idle(Duration.ofMillis(100));
        }
        // Read after the loop; the container may be null, which is printed as "none".
        IXAdContainer container = activity.slot.getCurrentXAdContainer();
        System.out.println("com/baidu/mobads banner slot: response " + activity.slot.getAdResponseInfo() + ", container "
                + (container == null ? "none" : container.getClass().getSimpleName() + " showing " + container.getAdView()));
    }
}
