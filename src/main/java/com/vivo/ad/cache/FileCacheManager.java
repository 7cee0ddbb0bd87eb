package com.vivo.ad.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FileCacheManager {

    private static FileCacheManager instance;
    private String cacheDir;
    private final int maxFileCount;
    private final AtomicInteger fileCount;

    private FileCacheManager(String cacheDir, int maxFileCount) {
        this.cacheDir = cacheDir;
        this.maxFileCount = maxFileCount;
        cleanExpiredFiles();
        CacheFileUtils.prepareCacheDirs();
        fileCount = new AtomicInteger();
        trimToLimit();
    }

    public static synchronized FileCacheManager getInstance() {
        if (instance == null) {
            instance = new FileCacheManager(CacheFileUtils.getCacheDir(), 100);
        }
        return instance;
    }

    private void trimToLimit() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (FileCacheManager.this) {
                    try {
                        File[] files = new File(cacheDir).listFiles();
                        if (files != null) {
                            fileCount.set(files.length);
                        }

                        while (fileCount.get() > maxFileCount) {
                            VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + fileCount.get());
                            removeOldestFile();
                        }
                        VADLog.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + fileCount.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + e);
                    }
                }
            }
        });
    }

    private void trimInBackground() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                removeOldestFile();
            }
        });
    }

    private void removeOldestFile() {
        synchronized (FileCacheManager.this) {
            try {
                File[] files = new File(cacheDir).listFiles();
                if (files == null) {
                    return;
                }

                File earliest = null;
                Long earliestModifyTs = null;
                for (File f : files) {
                    if (earliest == null) {
                        earliest = f;
                        earliestModifyTs = f.lastModified();
                    } else {
                        Long currModifyTs = f.lastModified();
                        if (currModifyTs < earliestModifyTs) {
                            earliest = f;
                            earliestModifyTs = currModifyTs;
                        }
                    }
                }

                if (earliest != null) {
                    earliest.delete();
                    VADLog.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + earliest.getName() + StringDecryptor.decrypt("", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fileCount.addAndGet(-1);
            }
        }
    }

    private void cleanExpiredFiles() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                long lastClearTime = 0;
                long currentTime = System.currentTimeMillis();
                lastClearTime = com.vivo.mobilead.manager.SettingsManager.getInstance().getLong(StringDecryptor.decrypt("", ""), 0L);
                if (lastClearTime > currentTime) {
                    com.vivo.mobilead.manager.SettingsManager.getInstance().putLong(StringDecryptor.decrypt("", ""), currentTime);
                }
                // 每隔五天清理一次过期缓存目录
                if ((currentTime - lastClearTime) >= 5 * DateUtils.DAY_IN_MILLIS) {
                    String cachePath = CacheFileUtils.getExpiringCacheDir();
                    if (!TextUtils.isEmpty(cachePath)) {
                        CacheFileUtils.deleteFile(new File(cachePath));
                    }
                    com.vivo.mobilead.manager.SettingsManager.getInstance().putLong(StringDecryptor.decrypt("", ""), currentTime);
                }
            }
        });
    }

    private void touchFile(String url) {
        Long currTS = System.currentTimeMillis();
        VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + url + StringDecryptor.decrypt("", "") + currTS);
        File file = new File(cacheDir, toFileName(url));
        if (file.isFile() && file.exists()) {
            file.setLastModified(currTS);
        }
    }

    public void recordFile(final String url) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (FileCacheManager.this) {
                    if (fileCount.get() >= maxFileCount) {
                        trimInBackground();
                    }
                    fileCount.addAndGet(1);
                    touchFile(url);
                }
            }
        });
    }

    public boolean hasUncached(AdMaterial material) {
        boolean shouldPreload = false;
        if (material == null || material.getUrls() == null || material.getUrls().size() == 0) {
            return shouldPreload;
        }
        List<String> urlList = material.getUrls();
        for (String url : urlList) {
            if (isCached(url)) {
                //cached, move to list tail
                touchIfCached(url);
            } else {
                shouldPreload = true;
            }
        }
        return shouldPreload;
    }

    public boolean isCached(String url) {
        try {
            File targetFile = new File(cacheDir, toFileName(url));
            return targetFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void touchIfCached(String url) {
        try {
            File targetFile = new File(cacheDir, toFileName(url));
            if (targetFile.exists()) {
                touchFile(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toFileName(String url) {
        return HashUtils.hash(url);
    }

}
