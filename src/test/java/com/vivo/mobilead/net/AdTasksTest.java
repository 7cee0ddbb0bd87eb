/*
 * Runs the three AdTasks callables synchronously through call() and records what their listeners
 * receive: the config fetch, the ad list fetch and the material download. With no server
 * answering, the fetches end in request error 101 and failed materials in 105. A material already
 * in the file cache is reported at once. setUp initialises VivoAdManager and clears
 * FileCacheManager's singleton, so cache state from an earlier test is dropped.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.cache.FileCacheManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.CacheFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTasksTest {
    /**
     * Listener calls append here in order, so a test can compare the exact sequence; JUnit makes a
     * new instance per test, so the list starts empty.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001");
        // Setting the static instance to null drops any cache manager created in an earlier test.
        java.lang.reflect.Field f = FileCacheManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    // The config and ad addresses are hidden (blank): the request ends on the network error 101.
    @Test
    public void configFetchReportsTheRequestError() {
        // The config held before the call is kept to prove that a failed fetch leaves it in place.
        AdConfig before = AdConfigManager.getInstance().getConfig();
        Object result = new AdTasks.ConfigTask("tag", new AdTasks.ConfigListener() {
            public void onGet(AdConfig config) { got.add(config); }
            public void onFail(int code, String message) { got.add(code); got.add(message); }
        }).call();
        assertNull(result);
        // onFail receives code 101 and a null message, and onGet is never called.
        assertEquals(Arrays.asList(101, null), got);
        assertSame(before, AdConfigManager.getInstance().getConfig());
    }

    @Test
    public void adFetchReportsTheRequestError() {
        // AdListTask returns null on failure, as ConfigTask does, and passes the error code to the
        // listener.
        Object result = new AdTasks.AdListTask("pos", new AdTasks.AdListListener() {
            public void a(List<AdModel> ads) { got.add(ads); }
            public void a(int code, String message) { got.add(code); }
        }).call();
        assertNull(result);
        assertEquals(101, got.get(0));
    }

    private AdTasks.MaterialListener materialListener() {
        return new AdTasks.MaterialListener() {
            public void a(AdModel ad) { got.add(ad); }
            public void a(AdError error, long elapsed) { got.add(error.getErrorCode()); got.add(elapsed); }
        };
    }

    /**
     * Builds an ad with id 7 and, when url is given, one material URL; with null the ad has no
     * material at all.
     */
    private static AdModel ad(String url) throws Exception {
        return new AdModel(new JSONObject(url == null ? "{\"adId\":\"7\"}"
                : "{\"adId\":\"7\",\"material\":{\"urls\":[\"" + url + "\"]}}"));
    }

    @Test
    public void adWithoutMaterialsGetsError105() throws Exception {
        // call returns 1 for failure and 0 for success. An ad without materials fails at once with
        // 105 and an elapsed time of 0.
        assertEquals(1, new AdTasks.MaterialTask(ad(null), materialListener()).call());
        assertEquals(105, got.get(0));
        assertEquals(0L, got.get(1));
    }

    @Test
    public void cachedMaterialsReportTheAdAtOnce() throws Exception {
        // Nothing listens on port 1 of the loopback address, so only the cache can satisfy this
        // material.
        String url = "http://127.0.0.1:1/cached.png";
        File dir = new File(CacheFileUtils.getCacheDir());
        dir.mkdirs();
        // An empty file under the name the cache manager derives from the URL makes the material
        // count as cached.
        new File(dir, FileCacheManager.getInstance().toFileName(url)).createNewFile();
        AdModel ad = ad(url);
        // The cached ad is handed back as the same object, with result 0.
        assertEquals(0, new AdTasks.MaterialTask(ad, materialListener()).call());
        assertSame(ad, got.get(0));
    }

    // The download's verb is hidden: the fetch fails before it connects and reports 105.
    @Test
    public void failedMaterialFetchReports105WithElapsedTime() throws Exception {
        String url = "http://127.0.0.1:1/m.png";
        // The task returns 1, reports 105 with a non-negative elapsed time, and leaves nothing in
        // the cache.
        assertEquals(1, new AdTasks.MaterialTask(ad(url), materialListener()).call());
        assertEquals(105, got.get(0));
        assertTrue((Long) got.get(1) >= 0);
        assertFalse(FileCacheManager.getInstance().isCached(url));
    }
}
