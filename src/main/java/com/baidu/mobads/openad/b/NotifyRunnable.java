package com.baidu.mobads.openad.b;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

class NotifyRunnable implements Runnable {
	final IOAdDownloader downloader;
	final DownloadTaskCache observer;
	NotifyRunnable(DownloadTaskCache observer,IOAdDownloader downloader) {
		this.observer = observer;
		this.downloader = downloader;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			if(observer.ad.status == DownloadStatus.CANCELLED)
				observer.notificationManager.cancel(observer.ad.notificationId);
			else {
				observer.notificationManager.notify(observer.ad.notificationId, observer.buildNotification(downloader));
				if (observer.ad.status == DownloadStatus.ERROR) {
					XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), 
																					FixedKeyStringDecoder.decode(""));
				} else if (observer.ad.status == DownloadStatus.INITING && observer.ad.initCount == 1) {
					observer.showToast(FixedKeyStringDecoder.decode("") + observer.ad.appName);
				}
			}
		} catch (Exception e) {
			XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
		}
	}
	
	

}
