package com.vivo.mobilead.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.vivo.mobilead.error.AdException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleAdParserTest {

    // The result code's key is hidden: nothing is read under it, so the code is Integer.MIN_VALUE,
    // not the success code 1, and the answer is refused with it.
    @Test
    public void answerIsRefusedWithTheCodeReadUnderTheHiddenKey() throws Exception {
        AdException e = assertThrows(AdException.class,
                () -> new SingleAdParser().parse(new JSONObject("{\"code\":1,\"data\":{}}")));
        assertEquals(Integer.MIN_VALUE, e.getCode());
        // The single-ad parser refuses with "" as message, while the list parser below leaves it
        // null.
        assertEquals("", e.getMessage());
        AdException list = assertThrows(AdException.class,
                () -> new AdListParser().parse(new JSONObject("{\"code\":1,\"data\":[]}")));
        assertEquals(Integer.MIN_VALUE, list.getCode());
        assertNull(list.getMessage());
    }
}
