/*
 * Process-wide entry point that sets up the SDK once. From an app id and the application context
 * it builds the settings (SM), the plugin (PM), and the device and app status objects, then
 * reports them through ReportService. initWith is synchronized and returns at once when setup is
 * already done. The getters return null until a successful init. A failed init is logged and
 * leaves initialized false, so a later call tries again from the start.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.util.GDTLogger;
import com.qq.gdt.comm.services.ReportService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK的入口：初始化设置、插件和设备信息，并上报一次
 */
public class GDTADManager {
    /** 在后台初始化SDK的线程 */
    public static final ExecutorService INIT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final GDTADManager INSTANCE = new GDTADManager();

    /**
     * Volatile, so isInitialized sees the latest value without taking the lock.
     */
    private volatile boolean initialized;
    private SM sm;
    private PM pm;
    private DeviceStatus deviceStatus;
    private APPStatus appStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * 用appId初始化SDK，已初始化时直接返回true
     * @return 是否初始化成功
     */
    public synchronized boolean initWith(Context context, String appId) {
        // After a success, repeated calls do no work and return true.
        if (initialized) {
            return true;
        }
        // Taken before any setup and passed to the report together with the built objects.
        long startNanoTime = System.nanoTime();
        try {
            Context appContext = context.getApplicationContext();
            sm = new SM(appContext);
            // PM throws PluginUnavailableException when no plugin is available. The catch below
            // turns that into a false result. Fields assigned before the failure, such as sm, keep
            // their values.
            pm = new PM(appContext);
            deviceStatus = new DeviceStatus(appContext);
            appStatus = new APPStatus(appId, appContext);
            ReportService.getInstance().report(appContext, sm, pm, deviceStatus, appStatus, startNanoTime);
            // Set only after the report returns, so a report that throws also counts as a failed
            // init.
            initialized = true;
        } catch (Throwable t) {
            GDTLogger.e("SDK init failed", t);
        }
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public APPStatus getAppStatus() {
        return appStatus;
    }
}
