package com.vivo.mobilead.manager;

import com.vivo.mobilead.b.l;
import com.vivo.mobilead.error.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AdScheduler {
    private static AdScheduler instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Future<?>> pending = new ArrayList<>();

    public static synchronized AdScheduler getInstance() {
        if (instance == null) {
            instance = new AdScheduler();
        }
        return instance;
    }

    public static String applyParam(String url, String key, String value) {
        return HttpUtils.appendParam(url, key, value);
    }

    public synchronized void cancelPending() {
        for (Future<?> future : pending) {
            future.cancel(true);
        }
        pending.clear();
    }

    public synchronized Future<?> reloadAds() {
        Future<?> future = executor.submit(new l.f(VivoAdManager.getInstance().getVivoAppID(), null));
        pending.add(future);
        return future;
    }
}
