/*
 * Callback for a click on an ad widget, with the touch coordinates and a button flag.
 */
package com.vivo.ad.widget;

import android.view.View;

public interface ADWidgetClickListener {
    void onClick(View view, int x, int y, boolean isButton);
}
