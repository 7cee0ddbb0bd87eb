/*
 * Collects app records to watch, then starts watching when startMonitor is called.
 */
package com.baidu.mobads.interfaces.download.activate;

public interface IXMonitorActivation {
    void addAppInfoForMonitor(IXAppInfo appInfo);

    void startMonitor();
}
