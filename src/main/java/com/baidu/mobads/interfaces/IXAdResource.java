/*
 * Supplies the application context that commands read when built.
 */
package com.baidu.mobads.interfaces;

import android.content.Context;

public interface IXAdResource {
    Context getApplicationContext();
}
