/*
 * Handles a click on an app-download ad. It first picks a key for the ad, then checks whether a
 * downloader and a task cache already exist for that key. Depending on what it finds, it resumes
 * the download, opens or installs the app, or starts a fresh download. DownloadManager's
 * downloader registry, DownloadTaskCache's observer map and tasks stored through AdApkTask.load
 * are all looked up by the same identifier, so a stale entry is removed from both registries
 * together. tryOpenOrInstall and reportActivation run on the completed paths, and buildAppInfo
 * feeds the activation monitor.
 */
package com.baidu.mobads.command.download;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.command.BaseAdCommand;
import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.b.DownloadManager;
import com.baidu.mobads.openad.b.DownloadTaskCache;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.production.ProductionFacade;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.DownloadPathUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.io.File;
import java.net.URL;

/**
 * One command per ad click; it uses appContext, logger, adSlot and adInstanceInfo inherited from
 * BaseAdCommand.
 */
public class ApkDownloadHandler extends BaseAdCommand {

    public ApkDownloadHandler(IXNonLinearAdSlot adSlot, IXAdInstanceInfo adInstanceInfo, IXAdResource adResource) {
        super(adSlot, adInstanceInfo, adResource);
    }

    /**
     * Copies the monitor-relevant fields of a task into a fresh IXAppInfo from the container
     * factory; returns null when the task is null or no factory is available, so callers must
     * check the result.
     */
    public static IXAppInfo buildAppInfo(AdApkTask p) {
        IXAppInfo appInfo = null;
        if (p != null) {
            IXAdContainerFactory factory = ProductionFacade.getContainerFactory();
            if (factory == null) {
                return null;
            }
            appInfo = factory.createAppInfo();
            appInfo.setAdId(p.getAdId());
            appInfo.setAppSize(p.getAppSize());
            appInfo.setClickTime(p.getClickTime());
            appInfo.setPackageName(p.getPackageName());
            appInfo.setQk(p.getQk());
            appInfo.setProd(p.getProd());
            appInfo.setTooLarge(p.isTooLarge());
        }
        return appInfo;
    }

    /**
     * Hands the built app info to the activation monitor; does nothing when no container factory
     * exists, and only logs when buildAppInfo returned null.
     */
    private void reportActivation(AdApkTask p) {
        if (ProductionFacade.getContainerFactory() != null) {
            IXAppInfo appInfo = buildAppInfo(p);
            if (appInfo != null) {
                ProductionFacade.getContainerFactory().getXMonitorActivation(this.appContext, this.logger).addAppInfoForMonitor(appInfo);
            } else {
                this.logger.e(FixedKeyStringDecoder.decode(""));
            }
        }
    }

    /**
     * Tests the ad's own package name, not the fallback key that handleDownloadClick may derive
     * from the click URL.
     */
    private boolean isAppInstalled() {
        return XAdSDKFoundationFacade.getInstance().getPackageUtils().isInstalled(appContext, adInstanceInfo.getAppPackageName());
    }

    /**
     * Works through these cases in order: a live downloader for the key, then a stored task, then
     * an already installed app, and finally a newly built task whose download is started or
     * created paused.
     */
    public void handleDownloadClick() {
        CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
        XAdSDKFoundationFacade.getInstance().getIoUtils();

        IXAdURIUitls uriUitls = XAdSDKFoundationFacade.getInstance().getURIUitls();
        IXAdSystemUtils sysUtil = XAdSDKFoundationFacade.getInstance().getSystemUtils();

        try {
            String identifier = adInstanceInfo.getAppPackageName();
            this.logger.i(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode("") + identifier);

            // Without a package name, the MD5 of the original click URL becomes the key, so
            // repeated clicks on the same ad reach the same downloader and cache entry; if both
            // values are empty, the identifier stays as it was.
            if (identifier == null || identifier.equals("")) {
                if (!TextUtils.isEmpty(adInstanceInfo.getOriginClickUrl())) {
                    this.logger.i(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode(""));
                    identifier = commonUtils.getMD5(adInstanceInfo.getOriginClickUrl());
                }
            }
            IOAdDownloader apkDownloader;
            apkDownloader = DownloadManager.getInstance(appContext).getAdsApkDownloader(identifier);
            DownloadTaskCache taskCache = DownloadTaskCache.getObserver(identifier);

            // Reuse needs both the downloader and its cache observer; if only one of them exists,
            // the else branch removes whatever is left so the two registries agree.
            if (taskCache != null && apkDownloader != null) {
                AdApkTask p = taskCache.getAd();
                IOAdDownloader.DownloadStatus status = apkDownloader.getState();
                this.logger.d(FixedKeyStringDecoder.decode(""), FixedKeyStringDecoder.decode("") + status);
                // A stopped download is resumed in place rather than recreated, so the partial
                // file and the attached observer are kept.
                if (status == IOAdDownloader.DownloadStatus.CANCELLED
                        || status == IOAdDownloader.DownloadStatus.ERROR
                        || status == IOAdDownloader.DownloadStatus.PAUSED) {
                    apkDownloader.resume();
                    uriUitls.pintHttpInNewThread(adInstanceInfo.getClickThroughUrl());
                    return;
                } else if (status == IOAdDownloader.DownloadStatus.COMPLETED) {//如果下载完成
                    // A true result means the app was opened or its installer launched. On false
                    // (no usable APK file), everything held for this key is torn down and control
                    // falls through to load or rebuild the task below.
                    if (tryOpenOrInstall(appContext, p)) {//如果成功了
                        uriUitls.pintHttpInNewThread(adInstanceInfo.getClickThroughUrl());
                        reportActivation(p);
                        return;
                    } else {
                        apkDownloader.cancel();
                        apkDownloader.removeObservers();
                        DownloadTaskCache.removeObserver(identifier);
                        DownloadManager.getInstance(appContext).removeAdsApkDownloader(identifier);
                    }
                } else if (status == IOAdDownloader.DownloadStatus.DOWNLOADING
                        || status == IOAdDownloader.DownloadStatus.INITING) {
                    // A download already running is not started twice: the click is logged with
                    // event 529 and the downloader's current state message is toasted.
                    commonUtils.sendDownloadAdLog(appContext,
                            529, FixedKeyStringDecoder.decode(""),
                            adSlot != null ? adSlot.getProdInfo().getProdType() : "",
                            identifier, commonUtils.getAppId(appContext),
                            adSlot != null ? adSlot.getAdRequestInfo().getApid() : "",
                            sysUtil.getPhoneOSBrand(),
                            android.os.Build.MODEL,
                            android.os.Build.VERSION.RELEASE,
                            android.os.Build.VERSION.SDK_INT);
                    showToast(appContext, apkDownloader.getTitle() + apkDownloader.getState().getMessage(), Toast.LENGTH_SHORT,
                            adInstanceInfo.isPopNotif());
                    return;
                }
            } else {
                // Only reached when the downloader or the cache is missing; any status not matched
                // above instead falls through with its downloader still registered.
                if (apkDownloader != null) {
                    apkDownloader.cancel();
                    apkDownloader.removeObservers();
                }
                DownloadTaskCache.removeObserver(identifier);
                DownloadManager.getInstance(appContext).removeAdsApkDownloader(identifier);
            }
            // Falls back to the task stored for this key. A completed task that can be opened or
            // installed ends here; otherwise the stored task is reused to download again after the
            // click-through ping.
            AdApkTask apkTask = AdApkTask.load(appContext, identifier);
            if (apkTask != null) {
                if (apkTask.status == IOAdDownloader.DownloadStatus.COMPLETED) {
                    if (tryOpenOrInstall(appContext, apkTask)) {
                        reportActivation(apkTask);
                        return;
                    }
                }
                uriUitls.pintHttpInNewThread(adInstanceInfo.getClickThroughUrl());
            } else {
                // With no stored task and the app already installed, the app is opened and the
                // activation monitor started instead of downloading.
                if (this.isAppInstalled()) {
                    commonUtils.sendDownloadAdLog(appContext,
                            529, FixedKeyStringDecoder.decode(""),
                            adSlot != null ? adSlot.getProdInfo().getProdType() : "",
                            identifier, commonUtils.getAppId(appContext),
                            adSlot != null ? adSlot.getAdRequestInfo().getApid() : "",
                            sysUtil.getPhoneOSBrand(),
                            android.os.Build.MODEL, android.os.Build.VERSION.RELEASE,
                            android.os.Build.VERSION.SDK_INT);
                    XAdSDKFoundationFacade.getInstance().getPackageUtils().openApp(appContext, adInstanceInfo.getAppPackageName());
                    uriUitls.pintHttpInNewThread(adInstanceInfo.getClickThroughUrl());
                    ProductionFacade.getContainerFactory().getXMonitorActivation(appContext, this.logger).startMonitor();
                    return;
                }
                // The title falls back from the app name to the ad title, then to a fixed default
                // string.
                String title = adInstanceInfo.getAppName();
                if (title == null || title.equals("")) {
                    title = adInstanceInfo.getTitle();
                    if (title == null || title.equals("")) {
                        title = FixedKeyStringDecoder.decode("");
                    }
                }
                // The output file name is the MD5 of the task URL plus a fixed suffix, so the same
                // URL always maps to the same file in the download directory.
                apkTask = new AdApkTask(identifier, title);
                apkTask.setAdInfo(adInstanceInfo.getQueryKey(), adInstanceInfo.getAdId(),
                        adInstanceInfo.getClickThroughUrl(), adInstanceInfo.isAutoOpen());
                apkTask.notificationEnabled = adInstanceInfo.isPopNotif();

                apkTask.setFileLocation(commonUtils.getMD5(apkTask.url) + FixedKeyStringDecoder.decode(""),
                        DownloadPathUtils.getDownloadDir(appContext));
                if (adSlot != null) {
                    apkTask.setRequestInfo(adSlot.getAdRequestInfo().getApid(), adSlot.getProdInfo().getProdType());
                }
                // The notification id comes from the cache by identifier; mobile-data downloads
                // are allowed exactly when the ad is not wifi-only.
                apkTask.notificationId = DownloadTaskCache.getNotificationId(identifier);
                apkTask.allowMobileDownload = !adInstanceInfo.isActionOnlyWifi();
                apkTask.setClickTime(System.currentTimeMillis());
                apkTask.setAppSize(adInstanceInfo.getAppSize());
                apkTask.setTooLarge(adInstanceInfo.isTooLarge());
            }
            // Set for reused and newly built tasks alike, just before a new downloader is created
            // for either.
            apkTask.startTime = System.currentTimeMillis();
            // A new downloader is always created here, even for a stored task; a malformed task
            // URL makes new URL throw, which the catch below handles.
            apkDownloader = XAdSDKFoundationFacade.getInstance().getDownloaderManager(appContext)
                    .createAdsApkDownloader(new URL(apkTask.url),
                            apkTask.outputFolder,
                            apkTask.fileName, 3,
                            apkTask.appName, apkTask.packageName);

            // The APO fields are set only when the flag is on and the page is non-empty; otherwise
            // the task keeps whatever values it already had.
            if (adInstanceInfo.getAPOOpen() && adInstanceInfo.getPage() != null && !adInstanceInfo.getPage().equals("")) {
                apkTask.apoOpen = true;
                apkTask.page = adInstanceInfo.getPage();
            }

            // The DownloadTaskCache observer is attached before start or pause, so it is
            // registered before either call changes the state.
            apkDownloader.addObserver(new DownloadTaskCache(appContext, apkTask));
            // on mobile data without permission to use it, the download is created paused
            if (apkTask.allowMobileDownload ||
                    !sysUtil.is3GConnected(this.appContext)) {
                // Allowed network: logs event 527 and starts.
                commonUtils.sendDownloadAdLog(appContext,
                        527, FixedKeyStringDecoder.decode(""),
                        adSlot != null ? adSlot.getProdInfo().getProdType() : "",
                        identifier, commonUtils.getAppId(appContext),
                        adSlot != null ? adSlot.getAdRequestInfo().getApid() : "",
                        sysUtil.getPhoneOSBrand(),
                        android.os.Build.MODEL, android.os.Build.VERSION.RELEASE,
                        android.os.Build.VERSION.SDK_INT);
                apkDownloader.start();

            } else {
                // Otherwise logs event 529, pauses the new download and tells the user with a
                // toast.
                commonUtils.sendDownloadAdLog(appContext,
                        529, FixedKeyStringDecoder.decode(""),
                        adSlot != null ? adSlot.getProdInfo().getProdType() : "",
                        identifier, commonUtils.getAppId(appContext),
                        adSlot != null ? adSlot.getAdRequestInfo().getApid() : "",
                        sysUtil.getPhoneOSBrand(),
                        android.os.Build.MODEL, android.os.Build.VERSION.RELEASE,
                        android.os.Build.VERSION.SDK_INT);
                apkDownloader.pause();
                showToast(appContext, apkDownloader.getTitle() + FixedKeyStringDecoder.decode(""), Toast.LENGTH_SHORT,
                        adInstanceInfo.isPopNotif());
            }
        } catch (Exception e) {
            // Any failure in the flow, such as a bad URL, is logged and reported with the
            // exception text; registries already cleared above stay cleared.
            this.logger.e(FixedKeyStringDecoder.decode(""), e);
            AdEventManager.getInstance().report(FixedKeyStringDecoder.decode("") + e.toString());
        }
    }

    /**
     * Toasts only when isPopNotif is true; the Boolean is unboxed, so a null value throws
     * NullPointerException.
     */
    public void showToast(Context context, String msg, int duration, Boolean isPopNotif) {
        if (isPopNotif) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    /**
     * Opens the app when its package is installed; otherwise launches the installer for the
     * downloaded file if it exists and is non-empty. Returns false only when neither is possible,
     * and event 529 is logged on both branches.
     */
    protected boolean tryOpenOrInstall(Context ctx, AdApkTask p) {
        boolean isAppInstalled = XAdSDKFoundationFacade.getInstance().getPackageUtils().isInstalled(ctx, p.packageName);
        CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
        IXAdSystemUtils sysUtil = XAdSDKFoundationFacade.getInstance().getSystemUtils();

        if (isAppInstalled) {
            commonUtils.sendDownloadAdLog(appContext,
                    529, FixedKeyStringDecoder.decode(""),
                    adSlot != null ? adSlot.getProdInfo().getProdType() : "",
                    p.packageName, commonUtils.getAppId(appContext),
                    adSlot != null ? adSlot.getAdRequestInfo().getApid() : "",
                    sysUtil.getPhoneOSBrand(),
                    android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.VERSION.SDK_INT);
            XAdSDKFoundationFacade.getInstance().getPackageUtils().openApp(ctx, p.packageName);
            return true;
        } else {
            commonUtils.sendDownloadAdLog(appContext,
                    529, FixedKeyStringDecoder.decode(""),
                    adSlot != null ? adSlot.getProdInfo().getProdType() : "",
                    p.packageName, commonUtils.getAppId(appContext),
                    adSlot != null ? adSlot.getAdRequestInfo().getApid() : "",
                    sysUtil.getPhoneOSBrand(),
                    android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.VERSION.SDK_INT);

            // The folder and file name are joined without a separator, so outputFolder must
            // already end with one.
            String apkName = p.outputFolder + p.fileName;
            File apkFile = new File(apkName);
            if (apkFile.exists() && apkFile.length() > 0) {
                XAdSDKFoundationFacade.getInstance().getPackageUtils().installApk(ctx, apkName);
                return true;
            }
            return false;
        }
    }

}
