package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.vivo.mobilead.manager.VivoAdManager;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
    private static final String URL = "http://127.0.0.1:1/ad";

    @Before
    public void setUp() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001");
    }

    /**
     * A one-entry map; the tests compare whole maps against it.
     */
    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    // Every device value is put under the same hidden key: the last one read stays, the Wi-Fi
    // signal, since a MAC address is known.
    @Test
    public void commonParamsEndUnderTheHiddenKey() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The shadow WifiManager must report a connection for addCommonParams to read its MAC and
        // RSSI.
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(info).setRssi(-42);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        HashMap<String, String> map = params("", "pos");
        RequestParams.addCommonParams(map);
        // The "pos" given under "" is overwritten; one entry remains, holding the RSSI -42 as
        // text.
        assertEquals(params("", "-42"), map);
    }

    // Separators and charset are hidden: GET drops blank keys, joins a key to its value's first
    // character (a longer rest fails the hidden pattern) and goes unsigned; POST sends the address.
    @Test
    public void jsonRequestBuildsGetAndPostBodies() {
        // Key "k" plus the value's first character "v" is appended with no separator: URL + "kv".
        assertEquals(URL + "kv", new JsonRequest(1, URL, params("k", "vw"), null, null).getUrl());
        assertThrows(IndexOutOfBoundsException.class,
                () -> new JsonRequest(1, URL, params("k", "vwx"), null, null).getUrl());
        JsonRequest post = new JsonRequest(2, URL, params("k", "v"), null, null);
        assertEquals(URL, post.getUrl());
        // One parameter in, two out: the POST body carries an entry of its own besides "k".
        assertEquals(2, post.getParams().size());
        Exception e = assertThrows(Exception.class, () -> ParamSigner.sign("POST", URL, params("k", "v")));
        // The signer wraps the charset failure, so only its cause shows the
        // UnsupportedEncodingException.
        assertTrue(e.getCause() instanceof UnsupportedEncodingException);
    }

    @Test
    public void httpUtilsHelpers() {
        // The value is appended unencoded, space included, with no separator.
        assertEquals(URL + "kv w", HttpUtils.appendParam(URL, "k", "v w"));
        Map<String, java.util.List<String>> headers = new HashMap<>();
        // The status line's null key is dropped, and of "1" and "2" only the first is kept.
        headers.put(null, Arrays.asList("HTTP/1.1 200"));
        headers.put("A", Arrays.asList("1", "2"));
        assertEquals(params("A", "1"), HttpUtils.flattenHeaders(headers));
    }
}
