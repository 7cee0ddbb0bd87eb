/*
 * Keeps the application context process-wide; getContext returns null until init has run.
 */
package com.vivo.ic;

import android.content.Context;

public class BaseLib {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
