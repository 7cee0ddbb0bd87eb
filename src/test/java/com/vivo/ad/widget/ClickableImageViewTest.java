/*
 * Runs the shared tap from ClickableButtonTest on a ClickableImageView: both the touch and the
 * performClick path report the raw up point 15,25, with isButton false, unlike ClickableButton.
 */
package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickableImageViewTest {
    @Test
    public void reportsRawUpPointNotAsButton() {
        ClickableImageView view = new ClickableImageView(Robolectric.buildActivity(android.app.Activity.class).get());
        assertEquals("15,25,false;15,25,false;", ClickableButtonTest.tap(view, 15, 25));
    }
}
