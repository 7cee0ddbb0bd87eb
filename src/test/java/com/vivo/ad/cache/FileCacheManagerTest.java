/*
 * Tests FileCacheManager's disk cache: each file is named by HashUtils.hash of its URL inside
 * CacheFileUtils.getCacheDir(), its modification time marks its last use, and at most 100 are
 * kept, oldest first to go. Work runs through ThreadUtils' background runner, so tests call
 * drain() before checking. setUp clears the FileCacheManager and SettingsManager singletons by
 * reflection, so each getInstance() builds a new manager and reruns its startup work.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.ThreadUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private File dir;

    @Before
    public void setUp() throws Exception {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001");
        // A new manager runs its startup trimming and expiring-folder check again, which the
        // eviction and expiry tests depend on.
        reset(FileCacheManager.class);
        reset(SettingsManager.class);
        dir = new File(CacheFileUtils.getCacheDir());
        dir.mkdirs();
    }

    /**
     * Nulls the private static field named instance; throws NoSuchFieldException if the class has
     * none.
     */
    private static void reset(Class<?> c) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Waits for a marker task queued behind earlier background work; the tests use it as a barrier
     * before asserting.
     */
    private static void drain() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        ThreadUtils.runInBackground(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * Makes an empty file under the hashed name of url and backdates it to modified, in
     * milliseconds since the epoch.
     */
    private File cached(String url, long modified) throws Exception {
        File file = new File(dir, HashUtils.hash(url));
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void cacheIsLookedUpAndTouchedByTheHashedName() throws Exception {
        File a = cached("http://h/a.png", 1000L);
        File b = cached("http://h/b.png", 1000L);
        FileCacheManager cache = FileCacheManager.getInstance();
        assertTrue(cache.isCached("http://h/a.png"));
        assertFalse(cache.isCached("http://h/c.png"));
        // Both calls refresh the modification time, seen after the drain as times past 1000.
        cache.touchIfCached("http://h/a.png");
        cache.recordFile("http://h/b.png");
        drain();
        assertTrue(a.lastModified() > 1000L && b.lastModified() > 1000L);
    }

    @Test
    public void oldestFileIsEvictedPast100() throws Exception {
        // 101 files: u0 at 1000 and u1 to u100 at 2001 to 2100, so u1 becomes the oldest once u0
        // is evicted.
        File oldest = cached("u0", 1000L);
        for (int i = 1; i <= 100; i++) {
            cached("u" + i, 2000L + i);
        }
        // Creating the manager alone trims the folder back to 100 files.
        FileCacheManager cache = FileCacheManager.getInstance();
        drain();
        assertFalse(oldest.exists());
        assertEquals(100, dir.listFiles().length);
        File next = new File(dir, HashUtils.hash("u1"));
        // A current-time 101st file raises the count to 101 again, so u1, now the oldest, must go.
        cached("u101", System.currentTimeMillis());
        cache.recordFile("u101");
        drain();
        drain();
        assertFalse(next.exists());
        assertEquals(100, dir.listFiles().length);
    }

    // The time of the last clearing is kept under the hidden key ("").
    @Test
    public void expiringFolderIsClearedEveryFiveDays() throws Exception {
        File tmp = new File(CacheFileUtils.getExpiringCacheDir(), "part");
        tmp.getParentFile().mkdirs();
        tmp.createNewFile();
        long now = System.currentTimeMillis();
        // A clearing time one day ahead is not trusted: the folder is kept and the stored time is
        // reset to no later than now.
        SettingsManager.getInstance().putLong("", now + DAY);
        FileCacheManager.getInstance();
        drain();
        assertTrue(tmp.exists());
        assertTrue(SettingsManager.getInstance().getLong("", 0L) <= System.currentTimeMillis());

        reset(FileCacheManager.class);
        // Four days since the last clearing is under the five-day interval, so the file stays.
        SettingsManager.getInstance().putLong("", now - 4 * DAY);
        FileCacheManager.getInstance();
        drain();
        assertTrue(tmp.exists());

        reset(FileCacheManager.class);
        // At five days (slightly more by now) the folder is cleared and the stored time moves
        // forward to at least now.
        SettingsManager.getInstance().putLong("", now - 5 * DAY);
        FileCacheManager.getInstance();
        drain();
        assertFalse(tmp.exists());
        assertTrue(SettingsManager.getInstance().getLong("", 0L) >= now);
    }
}
