/*
 * Holds the state of one ad's APK download: what to fetch, where the file goes, its progress and
 * notification flags, and the ad and request it came from. save writes the fields as one JSON
 * string into private preferences keyed by package name, and load rebuilds a task from that
 * string, so a later save for the same package overwrites the earlier one. The ad, file and
 * request fields are set in groups through setAdInfo, setFileLocation and setRequestInfo, which
 * load also uses to restore them.
 */
package com.baidu.mobads.command;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;

import org.json.JSONObject;

/**
 * An APK download of an ad: what to fetch, where it goes, its state, saved by package name.
 */
public class AdApkTask {
    /**
     * Preferences file holding one JSON entry per task, keyed by packageName.
     */
    private static final String PREFS = "ad_apk_tasks";

    public String packageName;
    public String appName;
    public String url;
    public String targetUrl;
    public String fileName;
    public String outputFolder;
    /**
     * Saved as the enum name and read back with valueOf, so a saved name that matches no constant
     * makes load return null.
     */
    public DownloadStatus status = DownloadStatus.NONE;
    public int progress;
    /**
     * -1 until a size is known; load also falls back to -1 when the key is absent.
     */
    public long fileSize = -1;
    public int notificationId;
    public Object notificationBuilder;
    /**
     * These three flags default to true here, and load restores true when their keys are missing.
     */
    public boolean notificationEnabled = true;
    public boolean autoInstall = true;
    public boolean allowMobileDownload = true;
    public int initCount;
    public long startTime;
    public boolean apoOpen;
    public String page;
    /**
     * Saved under the JSON key queryKey; apid and prod below are saved as adPlaceId and prodType.
     */
    private String qk;
    private String adId;
    private boolean autoOpen;
    private String apid;
    private String prod;
    private long clickTime;
    private long appSize;
    private boolean tooLarge;

    public AdApkTask(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public void setAdInfo(String qk, String adId, String url, boolean autoOpen) {
        this.qk = qk;
        this.adId = adId;
        this.url = url;
        this.autoOpen = autoOpen;
    }

    public void setFileLocation(String fileName, String outputFolder) {
        this.fileName = fileName;
        this.outputFolder = outputFolder;
    }

    public void setRequestInfo(String apid, String prod) {
        this.apid = apid;
        this.prod = prod;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQk() {
        return qk;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public String getProd() {
        return prod;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public boolean isTooLarge() {
        return tooLarge;
    }

    public void setTooLarge(boolean tooLarge) {
        this.tooLarge = tooLarge;
    }

    /** Saves the task under its package name. */
    public synchronized void save(Context context) {
        // Every key written here must match the one load reads; JSONObject.put with a null value
        // leaves the key out, which load turns back into null through optString.
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", packageName).put("appName", appName).put("url", url)
                    .put("targetUrl", targetUrl).put("fileName", fileName).put("outputFolder", outputFolder)
                    .put("status", status.name()).put("progress", progress).put("fileSize", fileSize)
                    .put("notificationId", notificationId).put("notificationEnabled", notificationEnabled)
                    .put("autoInstall", autoInstall).put("allowMobileDownload", allowMobileDownload)
                    .put("queryKey", qk).put("adId", adId).put("autoOpen", autoOpen).put("adPlaceId", apid)
                    .put("prodType", prod).put("clickTime", clickTime).put("appSize", appSize)
                    .put("tooLarge", tooLarge).put("startTime", startTime);
            // The editor's changes reach the in-memory preferences at once while apply writes to
            // disk in the background, so a load right after save in the same process sees the new
            // entry.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(packageName, json.toString()).apply();
        } catch (Exception e) {
            // a task that can't be saved is only kept in memory
        }
    }

    /** The task saved under this package name, or null. */
    public static AdApkTask load(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Null means no task was saved for this package.
        String saved = prefs.getString(packageName, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            // packageName is required: getString throws when it is absent, and the catch below
            // turns that into null.
            AdApkTask task = new AdApkTask(json.getString("packageName"), json.optString("appName", null));
            task.setAdInfo(json.optString("queryKey", null), json.optString("adId", null),
                    json.optString("url", null), json.optBoolean("autoOpen"));
            task.setFileLocation(json.optString("fileName", null), json.optString("outputFolder", null));
            task.setRequestInfo(json.optString("adPlaceId", null), json.optString("prodType", null));
            task.targetUrl = json.optString("targetUrl", null);
            // status is required too; a missing key or an unknown name throws and the whole task
            // is dropped.
            task.status = DownloadStatus.valueOf(json.getString("status"));
            task.progress = json.optInt("progress");
            // Missing optional keys fall back: -1 for fileSize, true for the three flags, and zero
            // or false for the rest.
            task.fileSize = json.optLong("fileSize", -1);
            task.notificationId = json.optInt("notificationId");
            task.notificationEnabled = json.optBoolean("notificationEnabled", true);
            task.autoInstall = json.optBoolean("autoInstall", true);
            task.allowMobileDownload = json.optBoolean("allowMobileDownload", true);
            task.clickTime = json.optLong("clickTime");
            task.appSize = json.optLong("appSize");
            task.tooLarge = json.optBoolean("tooLarge");
            task.startTime = json.optLong("startTime");
            return task;
        } catch (Exception e) {
            return null;
        }
    }
}
