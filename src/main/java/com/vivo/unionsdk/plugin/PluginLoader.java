package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.VersionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * a class ,use to dynamic load a plugin
 */
public final class PluginLoader {
    
    private Context context = null;
    private String pluginDir;
    private LoadListener listener;
    private Handler mainHandler = null;
    
    private PluginInfo pluginInfo;
    
    public interface LoadListener {
        void onResult(boolean result);
    }
    
    public static class PluginInfo {
        private String pluginPath; // plugin apk file path
        private Context pluginContext;
        private Resources pluginResources;
        private String packageName; // plugin package name
        
        @Override
        public String toString() {
            return StringDecryptor.decrypt("", "") + packageName + StringDecryptor.decrypt("", "") + pluginPath
                    + StringDecryptor.decrypt("", "");
        }
        
        public String getPluginPath() {
            return pluginPath;
        }
        
        public Context getPluginContext() {
            return pluginContext;
        }
        
        public Resources getPluginResources() {
            return pluginResources;
        }
        
        public String getPackageName() {
            return packageName;
        }
    }
    
    public final String getPluginName() {
        return null;
    }
    
    public final PluginInfo getPluginInfo() {
        return pluginInfo;
    }
    
    /**
     * @param listener
     *            listen load result
     */
    PluginLoader(Context context, LoadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        mainHandler = new Handler(this.context.getMainLooper());
        pluginDir = this.context.getFilesDir().getAbsolutePath() + File.separator
                + StringDecryptor.decrypt("", "");
    }
    
    public final void loadAsync(boolean forceCopy) {
        pluginInfo = null;
        boolean checkVersion = forceCopy ? true : needsReload();
        Logger.i(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + checkVersion + StringDecryptor.decrypt("", "")
                        + forceCopy);
        new PluginLoadTask(checkVersion).execute((Void[]) null);
    }
    
    private boolean needsReload() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int assetCode = sp.getInt(StringDecryptor.decrypt("", ""), -1);
        int localCode = sp.getInt(StringDecryptor.decrypt("", ""), -1);
        boolean result = false;
        if (1540 != localCode) {
            result = true;
        } else {
            if (1540 != assetCode) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * load plugin task
     */
    public class PluginLoadTask extends AsyncTask<Void, Void, Void> {
        private boolean checkVersion = false;
        
        private PluginLoadTask(boolean checkVersion) {
            this.checkVersion = checkVersion;
        }
        
        @Override
        protected Void doInBackground(Void... params) {
            Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")
                    + checkVersion);
            String names[] = null;
            String assetName = null;
            try {
                names = context.getAssets().list(StringDecryptor.decrypt("", ""));
            } catch (IOException e) {
            }
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (!TextUtils.isEmpty(name) && name.endsWith(StringDecryptor.decrypt("", ""))) {
                        assetName = name;
                        break;
                    }
                }
                Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")
                        + assetName);
                
                if (TextUtils.isEmpty(assetName)) {
                    return null;
                }
                
                boolean asset = false;
                if (!checkVersion) {
                    File pluginFile = new File(pluginDir + File.separator + assetName);
                    if (pluginFile.exists() && pluginFile.canRead()) {
                        asset = true;
                    }
                    Logger.w(StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", "") + asset);
                }
                
                if (asset) {
                    pluginInfo = parsePluginInfo(pluginDir + File.separator + assetName);
                } else {
                    deleteRecursive(new File(pluginDir));
                    
                    boolean result = copyAsset(context, assetName, new File(pluginDir + File.separator + assetName));
                    Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result);
                    if (result) {
                        pluginInfo = parsePluginInfo(pluginDir + File.separator + assetName);
                    }
                }
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Logger.w(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + String.valueOf(pluginInfo));
            
            mainHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    loadPlugin();
                }
            });
        }
    }
    
    final void loadPlugin() {
        if (pluginInfo != null) {
            String packageName = pluginInfo.getPackageName();
            String pluginPath = pluginInfo.getPluginPath();
            
            if (TextUtils.isEmpty(packageName)) {
                Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + packageName
                        + StringDecryptor.decrypt("", "") + pluginPath);
                pluginInfo = null;
                listener.onResult(false);
                return;
            }
            
            Resources res = createResources(context, pluginPath);
            Context pluginContext = null;
            if (res != null) {
                pluginContext = createPluginContext(context, res);
                if (pluginContext == null) {
                    Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            } else {
                Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            }
            if ((res != null) && (pluginContext != null)) {
                pluginInfo.pluginContext = pluginContext;
                pluginInfo.pluginResources = res;
                listener.onResult(true);
                
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(StringDecryptor.decrypt("", ""),
                        VersionUtils.getVersionCode(context, context.getPackageName())).apply();
                sp.edit().putInt(StringDecryptor.decrypt("", ""), 1540).apply();
            } else {
                pluginInfo = null;
                listener.onResult(false);
            }
        } else {
            Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            listener.onResult(false);
        }
    }
    
    private Context createPluginContext(Context srcContext, Resources dstRes) {
        Context pluginContext = null;
        try {
            pluginContext = srcContext.createPackageContext(srcContext.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            Field resourcesField = pluginContext.getClass().getDeclaredField(StringDecryptor.decrypt("", ""));
            resourcesField.setAccessible(true);
            resourcesField.set(pluginContext, dstRes);
            
            Field holderField = pluginContext.getClass().getDeclaredField(StringDecryptor.decrypt("", ""));
            holderField.setAccessible(true);
            Object holder = holderField.get(pluginContext);
            
            Field classLoaderField = holder.getClass().getDeclaredField(StringDecryptor.decrypt("", ""));
            classLoaderField.setAccessible(true);
            classLoaderField.set(holder, this.context.getClassLoader());
            
            Field appContextField = holder.getClass().getDeclaredField(StringDecryptor.decrypt("", ""));
            appContextField.setAccessible(true);
            appContextField.set(holder, this.context.getApplicationContext());
        } catch (Exception e) {
            Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
            pluginContext = null;
        }
        return pluginContext;
    }
    
    private Resources createResources(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            return null;
        }
        Resources resources = null;
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            registerApk(assetManager, apkPath);
        } catch (Exception e) {
            Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
        }
        if (assetManager != null) {
            Resources oldResources = context.getResources();
            resources = new Resources(assetManager, oldResources.getDisplayMetrics(), oldResources.getConfiguration());
        }
        return resources;
    }
    
    private PluginInfo parsePluginInfo(String pluginPath) {
        PluginInfo pi = null;
        if (TextUtils.isEmpty(pluginPath)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(pluginPath, 0);
            if (packageInfo != null) {
                pi = new PluginInfo();
                pi.packageName = packageInfo.packageName;
                pi.pluginPath = pluginPath;
                Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + pi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
    
    // reflectively makes the asset manager serve the given apk
    private void registerApk(AssetManager assetManager, String apkPath) {
        try {
            Class<?> clazz = assetManager.getClass();
            Method method = clazz.getMethod(StringDecryptor.decrypt("", ""), String.class);
            Object result = method.invoke(assetManager, apkPath);
            Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + result);
        } catch (Exception e) {
            Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
        }
    }
    
    /**
     * copy an asset of the plugin folder to the given file
     */
    public static boolean copyAsset(Context context, String assetName, File pathFile) {
        // create directory
        File parent = pathFile.getParentFile();
        if (parent != null) {
            deleteRecursive(parent);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        
        // create file
        if (!pathFile.exists()) {
            try {
                pathFile.createNewFile();
            } catch (IOException e) {
                Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
            }
        }
        
        if (!pathFile.exists()) {
            Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + pathFile.getAbsolutePath());
            return false;
        }
        
        InputStream pluginInput = null;
        BufferedOutputStream outPut = null;
        BufferedInputStream inputBuff = null;
        boolean result = false;
        
        try {
            pluginInput = context.getAssets().open(
                    StringDecryptor.decrypt("", "") + File.separator + assetName);
            
            inputBuff = new BufferedInputStream(pluginInput);
            outPut = new BufferedOutputStream(new FileOutputStream(pathFile));
            // save file
            int BUFFER_SIZE = 8192;
            byte[] data = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = inputBuff.read(data, 0, BUFFER_SIZE)) > 0) {
                outPut.write(data, 0, bytesRead);
            }
            outPut.flush();
            outPut.close();
            inputBuff.close();
            result = true;
        } catch (Exception e) {
            Logger.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
        } finally {
            try {
                if (outPut != null) {
                    outPut.close();
                }
            } catch (IOException e) {
            }
            try {
                if (inputBuff != null) {
                    inputBuff.close();
                }
            } catch (IOException e) {
            }
            try {
                if (pluginInput != null) {
                    pluginInput.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }
    
    /**
     * delete all file and sub file
     */
    public static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File fileList[] = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                file.delete();
                return;
            }
            int size = fileList.length;
            for (int i = 0; i < size; i++) {
                deleteRecursive(fileList[i]);
            }
            file.delete();
        }
    }
}
