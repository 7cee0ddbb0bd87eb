/*
 * Checks that ClickableButton reports the raw point of the up event to its ADWidgetClickListener
 * and marks it as a button. The shared tap helper, also used by the image view and layout tests,
 * sends a down and an offset up event, runs the main looper, then calls performClick, so one
 * listener entry comes from the touch and one from performClick.
 */
package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickableButtonTest {
    /**
     * Attaches view to a new activity, wires a listener for whichever clickable type it is, and
     * returns each call as "cx,cy,isButton;".
     */
    static String tap(View view, float x, float y) {
        final StringBuilder got = new StringBuilder();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        ADWidgetClickListener listener = new ADWidgetClickListener() {
            @Override
            public void onClick(View v, int cx, int cy, boolean isButton) {
                got.append(cx).append(',').append(cy).append(',').append(isButton).append(';');
            }
        };
        if (view instanceof ClickableButton) ((ClickableButton) view).setOnADWidgetClickListener(listener);
        if (view instanceof ClickableImageView) ((ClickableImageView) view).setOnADWidgetClickListener(listener);
        if (view instanceof ClickableLayout) ((ClickableLayout) view).setOnADWidgetClickListener(listener);
        // A down at 1,1 comes first so the view sees a full tap ending in the up event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
        // Offsetting by -5,-5 changes getX and getY but not the raw coordinates, so 40,70 in the
        // result shows the raw point is used.
        up.offsetLocation(-5, -5);
        view.dispatchTouchEvent(up);
        // Runs any posted click handling before the direct performClick.
        shadowOf(Looper.getMainLooper()).idle();
        // Without a new touch, performClick still reports the last up point, giving the second,
        // identical entry.
        view.performClick();
        return got.toString();
    }

    @Test
    public void reportsRawUpPointAsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("40,70,true;40,70,true;", tap(new ClickableButton(activity), 40, 70));
    }
}
