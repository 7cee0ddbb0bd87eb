package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PluginEnvironment;
import com.vivo.unionsdk.StateNotifier;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.manifest.ManifestInitializer;
import com.vivo.unionsdk.report.ReportUtils;

import java.util.HashMap;

public class SdkTaskController implements BaseTask.Callback, PluginLoader.LoadListener {
    public SdkTaskController(Context context, String packageKey, int mode, boolean silent) {
        this.context = context.getApplicationContext();
        this.packageKey = packageKey;
        this.mode = mode;
        this.silent = silent;
        pluginLoader = new PluginLoader(context, this);
    }

    public BaseTask getTask() {
        return task;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getConnectorTag() {
        return pluginLoader.getPluginName();
    }

    public int getState() {
        return state;
    }

    private void applyState(int state) {
        this.state = state;
        StateNotifier.getInstance().notifyState(this.state);
        if (state == 3 || state == 4) {
            if (!VersionUtils.isToastSuppressed()) {
                Toast.makeText(this.context,
                        StringResolver.resolve(StringDecryptor.decrypt("","")),
                        Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> params = new HashMap();
        params.put(StringDecryptor.decrypt("",""), StringDecryptor.decrypt("",""));
        params.put(StringDecryptor.decrypt("",""), String.valueOf(this.state));
        ReportUtils.report(params, this.context, this.mode, this.context.getPackageName(), null);
    }

    public void start() {
        int previousState = state;
        if (previousState == 2) {
            Logger.w(StringDecryptor.decrypt("",""),
                    StringDecryptor.decrypt("",""));
            return;
        }
        state = 2;
        PluginLoader.PluginInfo pluginInfo = pluginLoader.getPluginInfo();
        if (pluginInfo == null) {
            Logger.i(StringDecryptor.decrypt("",""),
                    StringDecryptor.decrypt("","") + this.silent +
                            StringDecryptor.decrypt("","") + previousState);
            pluginLoader.loadAsync(silent || previousState == 5);
            return;
        }
        onResult(true);
    }

    @Override
    public void onResult(boolean success) {
        Logger.i(StringDecryptor.decrypt("",""),
                StringDecryptor.decrypt("","") + success);
        if (success) {
            int currentPackageVersion;
            if (task != null) {
                task.reportPackageName();
            }
            boolean isBackup = false;
            currentPackageVersion = VersionUtils.getVersionCode(context,
                    StringDecryptor.decrypt("",""));
            if (currentPackageVersion >= 0) {
                if (mode == 0 && currentPackageVersion < 9) {
                    isBackup = false;
                } else if (mode == 2 && currentPackageVersion < 600) {
                    isBackup = false;
                } else {
                    isBackup = true;
                }
            }
            if (isBackup) {
                isBackup = context.getPackageName().equals(StringDecryptor.decrypt("","")) && currentPackageVersion < 600 ? false : true;
            }
            if (isBackup) {
                task = new PluginConnector(context, packageKey, mode, currentPackageVersion, this);
            } else {
                task = new DefaultTask(context, packageKey, mode, this);
            }
            PluginLoader.PluginInfo pluginInfo = pluginLoader.getPluginInfo();
            PluginEnvironment.setup(pluginInfo.getPluginContext(), pluginInfo.getPluginResources());
            ManifestInitializer.init(context);
            task.execute();
            return;
        }
        applyState(5);
    }

    @Override
    public void onResult(int state) {
        if (state != 0) {
            task = null;
        }
        applyState(state);
    }

    public void updateConfiguration(Configuration config) {
        PluginLoader.PluginInfo pluginInfo = pluginLoader.getPluginInfo();
        if (pluginInfo != null) {
            Resources resources = pluginInfo.getPluginResources();
            if (resources != null) {
                resources.updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
        }
    }

    private Context context;
    private String packageKey;
    private int mode;
    private boolean silent = false;
    private int state = 1;
    private PluginLoader pluginLoader;
    private BaseTask task;
}
