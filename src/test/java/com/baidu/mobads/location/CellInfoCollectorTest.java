package com.baidu.mobads.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CellInfoCollectorTest {
    private WifiManager wifi;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // the collector asks for both services under the name it passes (hidden, ""): the device answers with Wi-Fi
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", wifi);
    }

    /**
     * Only BSSID and level are read in these tests.
     */
    private static ScanResult scan(String bssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.level = level;
        return result;
    }

    private void connectTo(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void getLocationString_encodingWithHiddenAlphabetFails() {
        connectTo("aabbccddeeff");
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
                scan("111111111111", -70), scan("aabbccddeeff", -40))));
        // no telephony under the hidden name; the Wi-Fi part is built, but the hidden alphabet is empty
        assertNull(new CellInfoCollector(RuntimeEnvironment.getApplication()).getLocationString());
    }

    @Test
    public void wifiScanList_sortsBySignalAndKeepsConnectedApart() {
        connectTo("aabbccddeeff");
        CellInfoCollector collector = new CellInfoCollector(RuntimeEnvironment.getApplication());
        // Levels are dBm, so values nearer 0 are stronger. The sort order is therefore 0, -40,
        // -50, -60, -70, -80.
        List<ScanResult> results = new ArrayList<ScanResult>(Arrays.asList(scan("111111111111", -70),
                scan("222222222222", -50), scan("aabbccddeeff", -40), scan("333333333333", -60),
                scan("444444444444", -80), scan("555555555555", 0)));
        // Each entry in the built string is the BSSID followed by the level without its sign. For
        // example, aabbccddeeff at -40 gives aabbccddeeff40.
        CellInfoCollector.WifiScanList list = collector.new WifiScanList(results);

        // The sorted list still contains the connected access point. The level-0 entry sorts first
        // but never appears in the built strings.
        assertEquals(Arrays.asList("555555555555", "aabbccddeeff", "222222222222", "333333333333",
                "111111111111", "444444444444"), list.scanResults.stream().map(r -> r.BSSID).collect(Collectors.toList()));
        // the connected access point first, then the strongest others up to the count left after it
        assertEquals("aabbccddeeff40" + "22222222222250" + "33333333333360", list.buildWifiString(3));

        // without a connected access point: the strongest, with nothing in front
        shadowOf(wifi).setConnectionInfo(null);
        // With the connection cleared, the same list gives its two strongest entries that have a
        // nonzero level.
        assertEquals("aabbccddeeff40" + "22222222222250", list.buildWifiString(2));
        // An empty scan list yields null, not an empty string.
        assertNull(collector.new WifiScanList(new ArrayList<ScanResult>()).buildWifiString(3));
    }
}
