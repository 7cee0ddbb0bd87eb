package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
