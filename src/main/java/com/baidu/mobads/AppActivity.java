package com.baidu.mobads;

import android.app.Activity;

/**
 * The SDK's activity, which the download notifications open.
 */
public class AppActivity extends Activity {

    /**
     * Returns the class itself, not an instance; nothing here starts the activity.
     */
    public static Class<?> getActivityClass() {
        return AppActivity.class;
    }
}
