/*
 * Declares how downloaders are made and found. APK downloaders take a folder, a file name and a
 * thread count, and are afterwards looked up or removed by package name. Simple file downloaders
 * take a single output path and a cache flag.
 */
package com.baidu.mobads.openad.interfaces.download;

import java.net.URL;
import java.util.List;

public interface IOAdDownloaderManager {
    IOAdDownloader createAdsApkDownloader(URL url, String outputFolder, String fileName, int threadCount,
                                          String title, String packageName);

    IOAdDownloader createSimpleFileDownloader(URL url, String outputPath, String packageName, boolean useCaches);

    IOAdDownloader getAdsApkDownloader(String packageName);

    void removeAdsApkDownloader(String packageName);

    List<IOAdDownloader> getAllAdsApkDownloaderes();
}
