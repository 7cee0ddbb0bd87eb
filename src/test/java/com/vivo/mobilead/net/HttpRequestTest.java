/*
 * Checks HttpRequest's error codes and how request types parse a response. Calling execute with 0,
 * a POST without parameters and a missing active network all raise AdException 101, and a
 * JsonRequest cannot decode a JSON body, which raises 102. A FileDownloadRequest writes the body
 * into the cache directory under the name FileCacheManager derives from the URL. The response
 * helper wraps a string body and empty headers, so parsing is tested without a connection.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vivo.ad.cache.FileCacheManager;
import com.vivo.mobilead.error.AdException;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.response.SingleAdParser;
import com.vivo.mobilead.util.CacheFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * Port 1 on the loopback address is a target nothing is expected to answer.
     */
    private static final String URL = "http://127.0.0.1:1/a.png";

    @Before
    public void setUp() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001");
    }

    private static Response response(String body) {
        return new Response(new ByteArrayInputStream(body.getBytes()), new HashMap<>());
    }

    @Test
    public void noNetworkOrNoTriesIsError101() {
        HttpRequest request = new HttpRequest(new FileDownloadRequest(URL, "x", "7", null));
        // Calling execute with 0 raises code 101 rather than returning a result.
        assertEquals(101, assertThrows(AdException.class, () -> request.execute(0)).getCode());
        // a POST without parameters: its hidden verb fails before it connects
        HttpRequest post = new HttpRequest(new Request<Object>(2, URL, null) {
            public Object parseResponse(Response response) { return null; }
            public Map<String, String> getParams() { return null; }
        });
        assertEquals(101, assertThrows(AdException.class, post::doRequest).getCode());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, doRequest also reports 101.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(101, assertThrows(AdException.class, request::doRequest).getCode());
    }

    // The response charset's name is hidden: a JSON answer cannot be decoded and is error 102.
    @Test
    public void jsonAnswerIsError102() {
        JsonRequest request = new JsonRequest(2, URL, null, null, new SingleAdParser());
        assertEquals(102, assertThrows(AdException.class, () -> request.parseResponse(response("{}"))).getCode());
    }

    @Test
    public void downloadLandsInTheFileCache() throws Exception {
        // The file name comes from the cache manager, so the written file lands where the cache
        // looks for this URL.
        String name = FileCacheManager.getInstance().toFileName(URL);
        FileDownloadRequest request = new FileDownloadRequest(URL, name, "7", null);
        // parseResponse writes the body into the file and reports success; the bytes on disk must
        // equal the body exactly.
        assertTrue(((FileDownloadRequest.DownloadResult) request.parseResponse(response("png"))).success);
        assertArrayEquals("png".getBytes(), Files.readAllBytes(new File(CacheFileUtils.getCacheDir(), name).toPath()));
    }
}
