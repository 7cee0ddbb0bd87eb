package com.vivo.unionsdk.plugin;

import android.content.Context;

import com.vivo.unionsdk.PackageReporter;

public abstract class BaseTask {
    public BaseTask(Context context, String tag, int taskId, Callback callback) {
        this.context = context.getApplicationContext();
        this.tag = tag;
        this.taskId = taskId;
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
        void onResult(int state);
    }

    public void reportPackageName() {
        PackageReporter.getInstance().report(this.context.getPackageName());
    }

    protected Context context;
    protected String tag;
    protected int taskId;
    protected Callback callback;
}
