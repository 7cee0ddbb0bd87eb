package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.nova.supergirl.StringDecryptor;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.cmd.BaseCommand;

public class PluginConnector extends BaseTask {
    
    int version = 0;
    boolean bound = false;
    ExecuteServiceAIDL service;
    Handler handler;
    BaseCommand pendingCommand = null;
    private ServiceConnection connection = new ConnectionListener(this);
    
    IClient client = new ClientStub(this);
    IAccountCallBack accountCallback = new AccountCallbackImpl(this);
    IPayAndRechargeCallBack payCallback = new PayCallbackImpl(this);
    ISinglePayCallBack singlePayCallback = new SinglePayCallbackImpl(this);
    
    public PluginConnector(Context context, String tag, int taskId, int version, Callback callback) {
        super(context, tag, taskId, callback);
        this.version = version;
        handler = new Handler(context.getMainLooper());
    }
    
    @Override
    public void execute() {
        Logger.setLevel(Logger.LogLevel.DEBUG);
        if (!VersionUtils.isSupported()) {
            startPluginActivity();
        }
        handler.postDelayed(new BindChecker(this), 100);
    }
    
    final boolean bindPluginService() {
        Intent intent = new Intent(StringDecryptor.decrypt("", ""));
        intent.setPackage(StringDecryptor.decrypt("", ""));
        intent.setComponent(new ComponentName(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")));
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
    
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt(
                    "", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        }
    }
    
    public ExecuteServiceAIDL getService() {
        return service;
    }
    
    public boolean isLegacy() {
        return version < 600;
    }
    
    public boolean isVersionBelow620() {
        return version < 620;
    }
    
    public int getVersion() {
        return version;
    }
    
    public void registerClient(int taskId) {
        try {
            this.taskId = taskId;
            service.registerClient(client, context.getPackageName(), tag, this.taskId, 1540);
        } catch (Exception e) {
            Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + e);
        }
    }
    
    public void execute(BaseCommand command) {
        Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + command);
        pendingCommand = command;
        if (!VersionUtils.isSupported()) {
            startPluginActivity();
        }
        bindPluginService();
    }
}
