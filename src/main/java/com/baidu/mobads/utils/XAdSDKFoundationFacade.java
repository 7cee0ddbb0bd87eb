/*
 * Process-wide singleton that creates one instance of each SDK utility object when the class loads
 * and hands these out through getters, so every caller shares them. The logger and the download
 * manager are not held here: each call fetches them from their own static getInstance accessors,
 * and the downloader takes a Context. SystemUtils reaches back through getInstance for
 * CommonUtils, so utilities also use one another through this object.
 */
package com.baidu.mobads.utils;

import android.content.Context;

import com.baidu.mobads.interfaces.utils.IXAdIOUtils;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.b.DownloadManager;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloaderManager;

/**
 * Hands out the SDK's shared utilities.
 */
public class XAdSDKFoundationFacade {
    /**
     * Built during class initialization, so getInstance needs no locking and always returns this
     * same object.
     */
    private static final XAdSDKFoundationFacade instance = new XAdSDKFoundationFacade();
    private final CommonUtils commonUtils = new CommonUtils();
    private final IXAdSystemUtils systemUtils = new SystemUtils();
    private final IXAdURIUitls uriUtils = new URIUtils();
    private final IXAdPackageUtils packageUtils = new PackageUtils();
    private final IXAdIOUtils ioUtils = new IOUtils();
    private final Base64Utils base64 = new Base64Utils();
    private final AdConstants adConstants = new AdConstants();

    public static XAdSDKFoundationFacade getInstance() {
        return instance;
    }

    public IXAdLogger getAdLogger() {
        // Not stored in a field; LogUtils supplies its own instance on each call.
        return LogUtils.getInstance();
    }

    public CommonUtils getCommonUtils() {
        return commonUtils;
    }

    public IXAdSystemUtils getSystemUtils() {
        return systemUtils;
    }

    public IXAdURIUitls getURIUitls() {
        return uriUtils;
    }

    public IXAdPackageUtils getPackageUtils() {
        return packageUtils;
    }

    public IXAdIOUtils getIoUtils() {
        return ioUtils;
    }

    public Base64Utils getBase64() {
        return base64;
    }

    public AdConstants getAdConstants() {
        return adConstants;
    }

    /**
     * Each call asks DownloadManager for its instance with the given context; nothing is cached
     * here.
     */
    public IOAdDownloaderManager getDownloaderManager(Context context) {
        return DownloadManager.getInstance(context);
    }
}
