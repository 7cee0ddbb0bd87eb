package com.vivo.unionsdk.plugin;

import android.content.Context;

import com.vivo.unionsdk.PackageReporter;

public abstract class BaseTask {
    public BaseTask(Context context, String sdkVersionInfo, int pPayMode, Callback callback) {
        this.context = context.getApplicationContext();
        this.tag = sdkVersionInfo;
        this.taskId = pPayMode;
        this.callback = callback;
    }

    public abstract void execute();

    public String getTag() {
        return this.tag;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public interface Callback {
        void onResult(int i);
    }

    public void reportPackageName() {
        PackageReporter.getInstance().report(this.context.getPackageName());
    }

    protected Context context;
    protected String tag;
    protected int taskId;
    protected Callback callback;
}
