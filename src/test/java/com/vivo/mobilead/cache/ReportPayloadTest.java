/*
 * Shows that ReportPayload.toJson writes title, link, type and extra under the same empty key, so
 * only the last one, extra, survives; with a null extra the object is empty.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportPayloadTest {
    @Test
    public void hiddenKeysLeaveOnlyTheLastValue() throws Exception {
        ReportPayload payload = new ReportPayload();
        payload.setTitle("title");
        payload.setLink("http://127.0.0.1/x");
        payload.setType("click");
        payload.setExtra("more");
        JSONObject json = payload.toJson();
        assertEquals(1, json.length());
        assertEquals("more", json.getString(""));

        // Nulling extra empties the object, so the earlier fields do not reappear.
        payload.setExtra(null);
        assertEquals(0, payload.toJson().length());
    }
}
