/*
 * Runs the shared tap from ClickableButtonTest on a ClickableLayout: both the touch and the
 * performClick path report the raw up point 8,9, with isButton false, unlike ClickableButton.
 */
package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickableLayoutTest {
    @Test
    public void reportsRawUpPointNotAsButton() {
        ClickableLayout view = new ClickableLayout(Robolectric.buildActivity(android.app.Activity.class).get());
        assertEquals("8,9,false;8,9,false;", ClickableButtonTest.tap(view, 8, 9));
    }
}
