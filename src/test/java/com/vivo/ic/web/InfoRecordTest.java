/*
 * Shows that InfoRecord.toJsonObject writes version and extra under the same empty key, so the
 * later value "e" replaces "1".
 */
package com.vivo.ic.web;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoRecordTest {

    @Test
    public void fieldsShareTheHiddenKeySoExtraIsKept() {
        InfoRecord record = new InfoRecord();
        record.setVersion("1");
        record.setExtra("e");
        assertEquals("{\"\":\"e\"}", record.toJsonObject().toString());
    }
}
