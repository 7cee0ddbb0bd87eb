/*
 * Shares one logger instance and sends its four level methods through a single formatter that
 * writes with android.util.Log.println at the matching priority.
 */
package com.baidu.mobads.utils;

import android.util.Log;

import com.baidu.mobads.interfaces.utils.IXAdLogger;

/**
 * The SDK's logger: the first argument is the tag when more follow, a Throwable is logged with its stack.
 */
public class LogUtils implements IXAdLogger {
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    private void log(int priority, Object[] msgs) {
        // With a single argument the tag is empty and that argument is the message. With two or
        // more, the first becomes the tag, so d("Ad", "x=", 3) logs "x=3" under tag "Ad".
        String tag = msgs.length > 1 ? String.valueOf(msgs[0]) : "";
        StringBuilder text = new StringBuilder();
        for (int i = msgs.length > 1 ? 1 : 0; i < msgs.length; i++) {
            Object msg = msgs[i];
            // Arguments are joined with no separator. A Throwable contributes its full stack
            // trace, and null gives "null".
            text.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        }
        // No arguments at all give an empty tag and an empty message.
        Log.println(priority, tag, text.toString());
    }

    @Override
    public void d(Object... msgs) {
        log(Log.DEBUG, msgs);
    }

    @Override
    public void i(Object... msgs) {
        log(Log.INFO, msgs);
    }

    @Override
    public void w(Object... msgs) {
        log(Log.WARN, msgs);
    }

    @Override
    public void e(Object... msgs) {
        log(Log.ERROR, msgs);
    }
}
