/*
 * Singleton that keeps the futures of submitted config tasks so they can be cancelled together;
 * applyParam only forwards to HttpUtils.appendParam.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.net.AdTasks;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class AdScheduler {
    private static AdScheduler instance;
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

    /**
     * Interrupts tasks still running and forgets every future; tasks already done are unaffected.
     */
    public synchronized void cancelPending() {
        for (Future<?> future : pending) {
            future.cancel(true);
        }
        pending.clear();
    }

    public synchronized void reloadConfig() {
        // Submits a ConfigTask for the current app id; its future stays in the list until
        // cancelPending.
        pending.add(ThreadUtils.submit(new AdTasks.ConfigTask(VivoAdManager.getInstance().getVivoAppID(), null)));
    }
}
