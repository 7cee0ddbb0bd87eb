/*
 * Runs tasks on one shared background thread, so every task passed here runs one at a time in the
 * order it was submitted; submit returns a Future for the result.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtils {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
