package com.baidu.mobads.production.b;

import android.content.Context;

// the host app's package, which the content slot's cookies carry
class a {
    static String a(Context context) {
        // The same value for every context of one app.
        return context.getPackageName();
    }
}
