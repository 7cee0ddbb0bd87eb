/*
 * Keeps one APK downloader per package name in a map behind a lazily made singleton, and registers
 * a network-change listener when it is made. createAdsApkDownloader puts each new downloader in
 * the map, replacing any earlier one for that package, while createSimpleFileDownloader returns an
 * f that is not kept. Access to the map is synchronized on the manager, and
 * getAllAdsApkDownloaderes hands out a copy.
 */
package com.baidu.mobads.openad.b;

import android.content.Context;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloaderManager;
import com.baidu.mobads.openad.receiver.ReceiverEventSource;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the APK downloads by package name and follows network changes for them.
 */
public class DownloadManager implements IOAdDownloaderManager {
    /**
     * Made on the first getInstance call and kept for the process; later calls ignore their
     * context.
     */
    private static DownloadManager instance;
    final Context context;
    private final HashMap<String, IOAdDownloader> adsApkDownloaders = new HashMap<String, IOAdDownloader>();

    private DownloadManager(Context context) {
        // Application context, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        ReceiverEventSource networkEvents = new ReceiverEventSource(this.context);
        // the same event type the source fires
        networkEvents.addEventListener(FixedKeyStringDecoder.decode(""), new NetworkChangeListener(this));
        // Registered once, here in the constructor; this class does not unregister it.
        networkEvents.register();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    @Override
    public synchronized IOAdDownloader createAdsApkDownloader(URL url, String outputFolder, String fileName,
                                                             int threadCount, String title, String packageName) {
        IOAdDownloader downloader = new a(context, url, outputFolder, fileName, threadCount, title, packageName);
        // A second downloader for the same package replaces the first in the map, so
        // getAdsApkDownloader then finds only the newer one.
        adsApkDownloaders.put(packageName, downloader);
        return downloader;
    }

    @Override
    public IOAdDownloader createSimpleFileDownloader(URL url, String outputPath, String packageName, boolean useCaches) {
        File file = new File(outputPath);
        // Splits outputPath into a folder with a trailing separator and a file name, since f joins
        // the two directly: "/data/x/app.apk" gives "/data/x/" and "app.apk".
        return new f(context, url, file.getParent() + File.separator, file.getName(), packageName, useCaches);
    }

    @Override
    public synchronized IOAdDownloader getAdsApkDownloader(String packageName) {
        return adsApkDownloaders.get(packageName);
    }

    @Override
    public synchronized void removeAdsApkDownloader(String packageName) {
        adsApkDownloaders.remove(packageName);
    }

    @Override
    public synchronized List<IOAdDownloader> getAllAdsApkDownloaderes() {
        // A copy, so callers can iterate while downloaders are added or removed.
        return new ArrayList<IOAdDownloader>(adsApkDownloaders.values());
    }
}
