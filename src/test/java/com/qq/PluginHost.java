package com.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.pi.NVADI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;
import com.qq.gdt.comm.services.ReportService;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;

/** The host as a device with the SDK installed would be, for the com/qq tests. */
public final class PluginHost {
    /** A fresh process: SDK not initialised, nothing reported, the given plugin in place. */
    public static Application start(String pluginClass, boolean grant, boolean activityService) throws Exception {
        set(GDTADManager.getInstance(), "initialized", false);
        set(ReportService.getInstance(), "reported", false);
        // Plugin's static state outlives each test, so it is cleared here together with the SDK's
        // singletons above.
        Plugin.calls.clear();
        Plugin.listener = null;
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getDir("plugins", Context.MODE_PRIVATE);
        File plugin = new File(dir, "plugin");
        // Both files are removed first so that a plugin from an earlier test never carries over.
        plugin.delete();
        new File(dir, "plugin.version").delete();
        if (pluginClass != null) { // a plugin already in place; else the asset plugin is taken
            FileWriter out = new FileWriter(plugin);
            // The plugin file holds the class name followed by a newline.
            out.write(pluginClass + "\n");
            out.close();
        }
        if (grant) {
            shadowOf(app).grantPermissions(""); // the hidden permission names
        }
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        // the activity service under its hidden name, or none
        base.setSystemService("", activityService ? app.getSystemService(Context.ACTIVITY_SERVICE) : null);
        return app;
    }

    /** What each error logged so far carried ("-" for none), but the report's failures on the network thread. */
    public static List<String> errors() {
        // Kept in log order; an error logged without a throwable gives "-".
        List<String> errors = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GDTLogger.TAG)) {
            // MalformedURLException comes from the report's send on the network thread and is left
            // out.
            if (item.type == android.util.Log.ERROR && !(item.throwable instanceof MalformedURLException)) {
                errors.add(item.throwable == null ? "-" : item.throwable.getClass().getSimpleName());
            }
        }
        return errors;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField only looks at the runtime class itself, so a field that is declared in
        // a superclass throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A plugin of the test's own: records what the SDK asks of it, keeps the SDK's listener. */
    public static class Plugin implements POFactory {
        /**
         * Shared by every test through the static field; start() clears it.
         */
        public static final List<String> calls = new ArrayList<String>();
        public static ADListener listener;

        /** Reports each event {type, paras...} to the SDK's listener. */
        public static void fire(Object[][] events) {
            for (Object[] e : events) {
                // e[0] must be an Integer event type and the rest become the paras; this throws if
                // the SDK has not yet handed over its listener.
                listener.onADEvent(new ADEvent((Integer) e[0], Arrays.copyOfRange(e, 1, e.length)));
            }
        }

        @Override
        public NSPVI getNativeSplashAdView(Activity activity, String appId, String posId) {
            // "none" makes the factory return null and "boom" makes it throw; any other posId
            // gives a view that records each call.
            if (posId.equals("none")) {
                return null;
            }
            if (posId.equals("boom")) {
                throw new IllegalStateException("boom");
            }
            return new NSPVI() {
                public void setFetchDelay(int fetchDelay) {
                    calls.add("delay " + fetchDelay);
                }

                public void setAdListener(ADListener l) {
                    listener = l;
                }

                public void setSkipView(View skipView) {
                    calls.add("skip " + (skipView != null));
                }

                public void fetchAndShowIn(ViewGroup container) {
                    calls.add("show");
                }
            };
        }

        @Override
        public NVADI getNativeVideoADDelegate(Context context, String appId, String posId, ADListener l) {
            // This delegate gets its listener at creation time, unlike the splash view, which gets
            // it through setAdListener.
            listener = l;
            return new NVADI() {
                public void loadAd(int count) {
                    calls.add("load " + count);
                }

                public void setBrowserType(int browserType) {
                    calls.add("browser " + browserType);
                }

                public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
                    calls.add("policy " + policy);
                }
            };
        }
    }
}
