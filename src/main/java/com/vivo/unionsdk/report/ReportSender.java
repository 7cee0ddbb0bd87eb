package com.vivo.unionsdk.report;

import android.content.Context;

/** Reads the client's channel from its APK on the reports' thread (see {@link ChannelReadTask}). */
public class ReportSender {

    /**
     * Returns at once. The channel is read later on the report handler's thread.
     */
    public static void send(Context context, String clientPkg) {
        ReportManager.getInstance(context).getHandler().post(new ChannelReadTask(context, clientPkg));
    }
}
