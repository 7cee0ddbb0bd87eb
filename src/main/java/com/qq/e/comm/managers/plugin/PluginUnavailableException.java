/*
 * Checked exception that PM throws when it cannot obtain a plugin file or build its factory. It
 * can carry the underlying cause.
 */
package com.qq.e.comm.managers.plugin;

/**
 * 插件不可用：没有插件文件，或插件中的工厂无法加载
 */
public class PluginUnavailableException extends Exception {

    public PluginUnavailableException(String message) {
        super(message);
    }

    public PluginUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
