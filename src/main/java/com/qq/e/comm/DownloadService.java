/*
 * Download service for download ads, declared in the app's manifest. Binding to it returns null,
 * so it cannot be bound.
 */
package com.qq.e.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载类广告的Service，应用须在清单中声明（见 CustomPkgConstants）
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
