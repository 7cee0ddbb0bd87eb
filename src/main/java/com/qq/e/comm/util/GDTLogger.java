/*
 * Log helper that writes every level under one fixed tag; report also sends errors on to the
 * server.
 */
package com.qq.e.comm.util;

import android.util.Log;

import com.qq.gdt.comm.services.ReportService;

/**
 * SDK的日志；report 另把错误上报给服务器
 */
public class GDTLogger {
    public static final String TAG = "GDTLogger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /**
     * Reports with no throwable.
     */
    public static void report(String msg) {
        report(msg, null);
    }

    /**
     * Logs at error level first, then passes the message and the throwable, which may be null, to
     * ReportService.reportError.
     */
    public static void report(String msg, Throwable t) {
        e(msg, t);
        ReportService.reportError(msg, t);
    }
}
