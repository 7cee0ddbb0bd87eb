package com.baidu.mobads.openad.b;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;
import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.util.List;

class NetworkChangeListener implements IOAdEventListener {

	final DownloadManager downloadManager;

	NetworkChangeListener(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	@Override
	public void run(IOAdEvent event) {
		try {
			XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
			ConnectivityManager connectivityManager = (ConnectivityManager) downloadManager.context
					.getSystemService(FixedKeyStringDecoder.decode(""));
			NetworkInfo active = connectivityManager.getActiveNetworkInfo();
			if (active == null || !active.isConnected()) {
				XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
				return;
			}
			String type = active.getTypeName();
			int networkType = active.getType();
			XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode("") + type + FixedKeyStringDecoder.decode("") + networkType);

			List<IOAdDownloader> downloaderes = downloadManager.getAllAdsApkDownloaderes();
			if (downloaderes != null) {
				for (IOAdDownloader downloader : downloaderes) {
					// Wi-Fi resumes stalled downloads; mobile data resumes or pauses them per task setting
					if (networkType == ConnectivityManager.TYPE_WIFI) {
						if (downloader.getState() == DownloadStatus.ERROR || downloader.getState() == DownloadStatus.PAUSED) {
							try {
								downloader.resume();
							} catch (Exception e) {
								XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
							}
						}
					} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
						XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
						DownloadTaskCache observer = DownloadTaskCache.getObserver(downloader.getPackageName());
						if (observer == null) {
							continue;
						}
						AdApkTask ad = observer.getAd();
						if (ad == null) {
							continue;
						}
						if (ad.allowMobileDownload) {
							if (downloader.getState() == DownloadStatus.ERROR || downloader.getState() == DownloadStatus.PAUSED) {
								try {
									downloader.resume();
								} catch (Exception e) {
									XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
								}
							}
							continue;
						} else {
							try {
								downloader.pause();
							} catch (Exception e) {
								XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
			AdEventManager.getInstance().report(FixedKeyStringDecoder.decode("") + e.toString());
		}

	}

}
