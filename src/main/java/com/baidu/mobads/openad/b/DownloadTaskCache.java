package com.baidu.mobads.openad.b;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.command.download.ApkDownloadHandler;
import com.baidu.mobads.install.ApkInstaller;
import com.baidu.mobads.install.InstallCallback;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.production.ProductionFacade;
import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.LogUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * DownloadTask的订阅类.
 */
@SuppressWarnings("deprecation")
public class DownloadTaskCache implements Observer {
	
	static NotificationManager notificationManager;

	private static int notificationId = 10091;
	private static HashMap<String,DownloadTaskCache> observers = new HashMap<String,DownloadTaskCache>();
	AdApkTask ad = null;
	private Context context;
	private ApkInstaller installer = null;
	private String sizeText = "";
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public DownloadTaskCache(Context context,AdApkTask ad){
		XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(
					FixedKeyStringDecoder.decode(""));
		}

		this.context = context.getApplicationContext();
		this.ad = ad;
		putObserver(this.ad.packageName, this);
	}
	
	public static synchronized DownloadTaskCache getObserver(String packageName) {
		return observers.get(packageName);
	}
	
	public static synchronized void putObserver(String packageName,DownloadTaskCache observer) {
		observers.put(packageName, observer);
	}
	
	/**
	 * 
	 * 构造一个Notification
	 * 
	 * @param download
	 * @return Notification
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	Notification buildNotification(IOAdDownloader download) {
		String title = ad.appName;
		String ticker = FixedKeyStringDecoder.decode("") + ad.appName;
		String description = "";
		int icon = 0;
		if (ad.status == DownloadStatus.COMPLETED) {
			title = ad.status.getMessage() + FixedKeyStringDecoder.decode("") + title;
			description = FixedKeyStringDecoder.decode("");
			icon = android.R.drawable.stat_sys_download_done;
		} else if (ad.status == DownloadStatus.PAUSED) {
			title = ad.status.getMessage() + FixedKeyStringDecoder.decode("") + title;
			String msg = (download.isPausedManually()) ?
					"gKjM0fWPtoqpjq3508mTuY6dg5L+3M+J" :
						"gLHb0fu5uo29grbdQxtSN9KN9s3OqJaM1dqM6wqStsvR2Y7Y2LOcs/7T5ZLX3IeRjPnc44g=";
			description = FixedKeyStringDecoder.decode(msg);
			ticker = FixedKeyStringDecoder.decode("");
			icon = android.R.drawable.stat_sys_download_done;
		} else if (ad.status == DownloadStatus.ERROR) {
			title = ad.status.getMessage() + FixedKeyStringDecoder.decode("") + title;
			description = FixedKeyStringDecoder.decode("");
			icon = android.R.drawable.stat_sys_download_done;
		} else if (ad.status == DownloadStatus.DOWNLOADING) {
			title = ad.status.getMessage() + FixedKeyStringDecoder.decode("") + title;
			description = FixedKeyStringDecoder.decode("") + ad.progress + FixedKeyStringDecoder.decode("") + sizeText;
			icon = android.R.drawable.stat_sys_download;
		} else if (ad.status == DownloadStatus.INITING) {
			title = ad.status.getMessage() + FixedKeyStringDecoder.decode("") + title;
			description = ad.status.getMessage();
			icon = android.R.drawable.stat_sys_download;
		} else {
			icon = android.R.drawable.stat_sys_download;
		}

		Intent intent = new Intent(context, AppActivity.getActivityClass());
		intent.putExtra(FixedKeyStringDecoder.decode(""), true);
		intent.putExtra(FixedKeyStringDecoder.decode(""), download.isPausedManually());
		intent.putExtra(FixedKeyStringDecoder.decode(""), ad.status.getCode());
		intent.putExtra(FixedKeyStringDecoder.decode(""), ad.packageName);
		intent.putExtra(FixedKeyStringDecoder.decode(""), ad.outputFolder + ad.fileName);
		intent.putExtra(FixedKeyStringDecoder.decode(""), title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// intent是否相同的依据是其filter是否相同,只有后者不同才能传递extra值(即所谓的隐藏参数)
		// 这里设置为当前时间的毫秒数,以保证后者一定不同
		intent.setAction(Long.toString(System.currentTimeMillis()));
		PendingIntent pendingIntent = PendingIntent.getActivity(context, ad.notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (ad.notificationBuilder == null) {
				ad.notificationBuilder = new Notification.Builder(context);
			}

			notification = ((Builder) ad.notificationBuilder).setContentTitle(title).setContentText(description)
					.setTicker(ticker).setSmallIcon(icon).setContentIntent(pendingIntent).setAutoCancel(true)
					.setProgress(100, ad.progress, false).build();
		} else {
			if (ad.notificationBuilder == null) {
				ad.notificationBuilder = new Notification();
			}
			notification = (Notification) ad.notificationBuilder;
			notification.icon = icon;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = ticker;
			notification.contentIntent = pendingIntent;
			try {
				Method method = notification.getClass().getMethod(FixedKeyStringDecoder.decode(""),
				        Context.class,CharSequence.class, CharSequence.class, PendingIntent.class);
				method.invoke(notification, context,title,description, pendingIntent);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
		
		return notification;
	}
	
	public static synchronized DownloadTaskCache removeObserver(String packageName) {
		return observers.remove(packageName);
	}
	
	public static synchronized int getNotificationId(String packageName) {
		DownloadTaskCache observer = observers.get(packageName);
		if (observer == null || observer.getAd() == null) {
			return notificationId++;
		}

		return observer.getAd().notificationId;
	}
	
	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	final void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public AdApkTask getAd() {
		return ad;
	}
	
	public void postNotification(IOAdDownloader downloader) {
		handler.post(new NotifyRunnable(this, downloader));
	}

	@Override
	public void update(Observable o, Object arg) {
		IOAdDownloader downloader = (IOAdDownloader) o;
		
		ad.status = downloader.getState();

		String downloadPath = XAdSDKFoundationFacade.getInstance().getURIUitls().getFileName(downloader.getOutputPath());
		if (!ad.fileName.equals(downloadPath))
			ad.fileName = downloadPath;

		// 下载中
		if (ad.status == DownloadStatus.DOWNLOADING) {
			// 首次回调时获取文件大小
			if (ad.fileSize < 0) {
				XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), 
										FixedKeyStringDecoder.decode(""));
				ad.fileSize = downloader.getFileSize();
				ad.targetUrl = downloader.getTargetURL();
				ad.save(context);
				
				sizeText = String.format(Locale.CHINA,FixedKeyStringDecoder.decode(""), ad.fileSize / (1024f * 1024));
			}
			
			if (downloader.getProgress() > 0) {
				int curProg = (int) downloader.getProgress();
				if (curProg > ad.progress) {
					ad.progress = curProg;
					if (ad.notificationEnabled) {
						postNotification(downloader);
					}
				}
				return;
			}
		}
		else {
			// 如果下载完成则发送log
			if (ad.status == DownloadStatus.COMPLETED) {
				//发送log
				CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
				IXAdSystemUtils systemUtils = XAdSDKFoundationFacade.getInstance().getSystemUtils();
				commonUtils.sendDownloadAdLog(context, 528, FixedKeyStringDecoder.decode(""), 
					ad.getProd(), ad.packageName, commonUtils.getAppId(context), "", 
					systemUtils.getPhoneOSBrand(), Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
				
				XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), 
														FixedKeyStringDecoder.decode("") + downloader.getOutputPath());
				if (ad.autoInstall) {
					XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), 
															FixedKeyStringDecoder.decode(""));
					String path = ad.outputFolder + ad.fileName;
					if (!ad.packageName.contains(FixedKeyStringDecoder.decode("")))
					{
						IXAdPackageUtils.ApkInfo apkInfo = XAdSDKFoundationFacade.getInstance().getPackageUtils().getLocalApkFileInfo(context, path);
						ad.packageName = apkInfo.packageName;
					}
					
					if (installer == null) {
						InstallCallback onInstalledListener = new InstallCallback(ad);
						File cachedFile = new File(path);
						installer = new ApkInstaller(context, ad.packageName, cachedFile, ad.autoInstall);
						installer.setCallback(onInstalledListener);
						installer.start();
					}
				}
				
				AdEventManager.getInstance().onDownloadCompleted(context, ad);
				IXAppInfo appInfo = ApkDownloadHandler.buildAppInfo(ad);
				if (appInfo != null) {
					ProductionFacade.getContainerFactory().getXMonitorActivation(context, LogUtils.getInstance()).addAppInfoForMonitor(appInfo);
				}
			} 
			else if(ad.status == DownloadStatus.ERROR){
				ad.targetUrl = downloader.getTargetURL();
				XAdSDKFoundationFacade.getInstance().getAdLogger().e(FixedKeyStringDecoder.decode(""), 
											FixedKeyStringDecoder.decode("") + downloader.getOutputPath());
				AdEventManager.getInstance().onDownloadFailed(ad);
			}
			else if(downloader.getState() == DownloadStatus.INITING){
				ad.initCount++;
			}
			
			if (ad.notificationEnabled) {
				postNotification(downloader);
			}

			ad.save(context);
		}
	}
}
