/*
 * Gates android.util.Log behind one process-wide minimum level: each method logs only when its
 * level is at or above the level last given to setLevel, which starts at INFO.
 */
package com.vivo.unionsdk;

import android.util.Log;

public class Logger {

    public enum LogLevel {
        /**
         * Declaration order is the severity order that enabled() compares, so adding or reordering
         * constants changes what gets logged.
         */
        DEBUG, INFO, WARN, ERROR
    }

    private static LogLevel level = LogLevel.INFO;

    public static void setLevel(LogLevel logLevel) {
        level = logLevel;
    }

    private static boolean enabled(LogLevel logLevel) {
        // With the level at WARN, DEBUG compares below it and is dropped, while ERROR compares
        // above it and is logged.
        return logLevel.compareTo(level) >= 0;
    }

    public static void d(String tag, String msg) {
        if (enabled(LogLevel.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled(LogLevel.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled(LogLevel.WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled(LogLevel.WARN)) {
            Log.w(tag, msg, t);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled(LogLevel.ERROR)) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled(LogLevel.ERROR)) {
            Log.e(tag, msg, t);
        }
    }
}
