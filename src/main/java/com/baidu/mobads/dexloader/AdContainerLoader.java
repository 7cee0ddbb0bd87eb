/*
 * Loads the container factory class by name, installs a new instance of it in ProductionFacade and
 * posts whether that worked to a callback on the main looper. load hands the callback and a
 * main-thread Handler to a ContainerLoadTask run on a new thread; startLoad stores both, so
 * sendLoadResult must not run before startLoad has set them.
 */
package com.baidu.mobads.dexloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.production.ProductionFacade;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/**
 * Loads the ad container that the ad service hands out (its factory class), hands the factory on to
 * the ad slots and tells the callback on the main thread whether it loaded.
 */
public class AdContainerLoader {
    /**
     * Resolved through this class's own class loader, so the factory class must be reachable from
     * that loader.
     */
    private static final String FACTORY_CLASS = "com.baidu.mobads.container.XAdContainerFactory";
    final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private final Context context;
    private final String version;
    private ResultCallback callback;
    private Handler handler;

    public interface ResultCallback {
        void onResult(boolean loaded);
    }

    public AdContainerLoader(Context context, String version) {
        this.context = context.getApplicationContext();
        this.version = version;
    }

    public void load(ResultCallback callback) {
        // A new thread for each call; the Handler is bound to the main looper so the callback runs
        // on the UI thread.
        new Thread(new ContainerLoadTask(this, callback, new Handler(Looper.getMainLooper()))).start();
    }

    void startLoad(ResultCallback callback, Handler handler) throws Exception {
        this.callback = callback;
        this.handler = handler;
        // With initialize set to true the class's static initializers run here; a missing class
        // throws to the caller and no result is posted by this method.
        Class<?> factoryClass = Class.forName(FACTORY_CLASS, true, getClass().getClassLoader());
        // newInstance needs an accessible no-argument constructor, and the cast fails if the class
        // does not implement IXAdContainerFactory.
        ProductionFacade.setContainerFactory((IXAdContainerFactory) factoryClass.newInstance());
        sendLoadResult(true);
    }

    void sendLoadResult(final boolean loaded) {
        // Posting keeps callback.onResult on the main thread whichever thread calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(loaded);
            }
        });
    }

    SharedPreferences getPrefs() {
        return context.getSharedPreferences("ad_container", Context.MODE_PRIVATE);
    }

    String getVersion() {
        return version;
    }
}
