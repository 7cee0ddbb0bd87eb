/*
 * Manages the ad plugin in the app's private "plugins" directory. On construction, if no plugin
 * file exists yet, it copies the built-in plugin out of assets, and throws
 * PluginUnavailableException when that copy fails. getPOFactory reads the factory class name from
 * the plugin file and builds that POFactory by reflection once, then caches it. The version comes
 * from a separate file. The signature and info sent by the server are kept in the
 * SharedPreferences file "plugin".
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.ads.comm.CommUtil;
import com.qq.e.comm.pi.POFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 插件管理：尚无插件文件时从assets取出内置插件，加载插件中的 POFactory，记录服务器下发的插件信息。
 * 插件文件的第一行是其 POFactory 实现类的名字。
 */
public class PM {
    private final File pluginFile;
    private final File versionFile;
    private final SharedPreferences prefs;
    private POFactory poFactory;

    public PM(Context context) throws PluginUnavailableException {
        File dir = context.getDir("plugins", Context.MODE_PRIVATE);
        pluginFile = new File(dir, "plugin");
        versionFile = new File(dir, "plugin.version");
        prefs = context.getSharedPreferences("plugin", Context.MODE_PRIVATE);
        // Extraction runs only when the file is missing; an existing file is kept whatever its
        // contents.
        if (!pluginFile.exists() && !CommUtil.extractAssetPlugin(context, pluginFile, versionFile)) {
            throw new PluginUnavailableException("No plugin");
        }
    }

    public synchronized POFactory getPOFactory() throws PluginUnavailableException {
        // Built lazily on first use, and synchronized so concurrent callers get one shared
        // instance. A failure is not cached, so the next call tries again.
        if (poFactory == null) {
            try {
                String factoryClass = readLine(pluginFile);
                // Class.forName resolves the name through this class's loader, and the no-argument
                // constructor builds the object. Any error, including a failed cast, becomes
                // PluginUnavailableException.
                poFactory = (POFactory) Class.forName(factoryClass).getDeclaredConstructor().newInstance();
            } catch (Throwable t) {
                throw new PluginUnavailableException("Plugin factory not loaded", t);
            }
        }
        return poFactory;
    }

    public String getPluginVersion() {
        try {
            return readLine(versionFile);
        } catch (IOException e) {
            // A missing or unreadable version file gives null.
            return null;
        }
    }

    /** 服务器上次下发的插件签名 */
    public String getLocalSig() {
        return prefs.getString("sig", null);
    }

    /** 记录服务器下发的插件签名和插件信息 */
    public void update(String sig, String info) {
        // Both values go in one edit, which apply writes in the background.
        prefs.edit().putString("sig", sig).putString("info", info).apply();
    }

    private static String readLine(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line = reader.readLine();
            // Only the first line counts, trimmed of surrounding spaces. An empty file gives ""
            // rather than null.
            return line == null ? "" : line.trim();
        } finally {
            reader.close();
        }
    }
}
