/*
 * Downloads one file for an AdInfo and reports the result as a new AdInfo carrying the output path
 * and a success flag. The constructors take either a URL or its text; the text is parsed only when
 * download runs, so a malformed string surfaces there as MalformedURLException. download creates a
 * downloader through the SDK's manager, observes it, starts it, then stores info.toString() in a
 * private preferences file. update is the Observer callback; it forwards COMPLETED and ERROR
 * states to the listener and ignores all others.
 */
package com.baidu.mobads.dexloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloaderManager;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class DownloadObserver implements Observer {

    private Context context;
    private URL url = null;
    private String urlText = null;
    private final AdInfo info;
    private DownloadListener listener;
    private SharedPreferences prefs;
    /**
     * Kept in a field because SharedPreferences holds registered change listeners only weakly, so
     * a listener with no other reference could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PrefsChangeListener(this);

    private void init(Context ctx, DownloadListener listener) {
        this.context = ctx;
        this.listener = listener;
        this.prefs = this.context.getSharedPreferences(FixedKeyStringDecoder.decode(""), Context.MODE_PRIVATE);
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }


    public void download(String appPath, String packageName) throws MalformedURLException {
        IOAdDownloaderManager downloaderManager = XAdSDKFoundationFacade.getInstance().getDownloaderManager(this.context);
        // Each constructor sets exactly one of urlText and url; when the text is set, it is parsed
        // here.
        URL url = this.urlText != null ? new URL(this.urlText) : this.url;
        IOAdDownloader downloader = downloaderManager.createSimpleFileDownloader(url, appPath, packageName, false);
        // The observer is attached before start() is called, so it is registered before the
        // download begins.
        downloader.addObserver(this);
        downloader.start();
        // The info is recorded after the download has started; apply() is used on API 9 and later.
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString(FixedKeyStringDecoder.decode(""), this.info.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            prefEditor.apply();
        } else {
            prefEditor.commit();
        }
    }

    public void update(Observable o, Object arg) {
        // The cast expects the notifier to be an IOAdDownloader; the listener is called without a
        // null check, so it must be supplied.
        IOAdDownloader d = (IOAdDownloader) o;
        if (d.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            this.listener.onDownloadCompleted(new AdInfo(this.info, d.getOutputPath(), Boolean.valueOf(true)));
        }
        if (d.getState() == IOAdDownloader.DownloadStatus.ERROR) {
            this.listener.onDownloadFailed(new AdInfo(this.info, d.getOutputPath(), Boolean.valueOf(false)));
        }
    }

    public DownloadObserver(Context ctx, URL url, AdInfo info, DownloadListener listener) {
        this.url = url;
        this.info = info;
        init(ctx, listener);
    }

    public DownloadObserver(Context ctx, String url, AdInfo info, DownloadListener listener) {
        this.urlText = url;
        this.info = info;
        init(ctx, listener);
    }

    public interface DownloadListener {
        void onDownloadCompleted(AdInfo adInfo);

        void onDownloadFailed(AdInfo adInfo);
    }
}
