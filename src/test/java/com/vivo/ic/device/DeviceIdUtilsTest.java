/*
 * Checks DeviceIdUtils against Robolectric's telephony shadow: setUp gives the TelephonyManager a
 * device id that getImei must return, and withdrawing the phone-state permission must turn both
 * getImei and getUfsId into empty strings rather than null or an exception.
 */
package com.vivo.ic.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilsTest {

    private Application app;
    private TelephonyManager tm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
    }

    @Test
    public void imeiComesFromTheTelephonyService() {
        assertEquals("861234567890123", DeviceIdUtils.getImei(app));
    }

    @Test
    public void refusedImeiAndMissingUfsIdGiveEmptyStrings() {
        // With the permission withdrawn, the shadow throws SecurityException on reading the id,
        // and getImei must absorb it.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("", DeviceIdUtils.getImei(app));
        assertEquals("", DeviceIdUtils.getUfsId(app));
    }
}
