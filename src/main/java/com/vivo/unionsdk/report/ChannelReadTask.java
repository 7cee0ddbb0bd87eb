package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelreader.V1ChannelReader;
import com.vivo.ic.channelreader.V2ChannelReader;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PrefsHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;

import java.io.File;
import java.util.HashMap;

final class ChannelReadTask implements Runnable {
   final Context context;
   final String packageName;

   ChannelReadTask(Context context, String packageName) {
      this.context = context;
      this.packageName = packageName;
   }

   @Override
   public final void run() {
      try {
         long startTime = System.currentTimeMillis();
         PackageManager packageManager = this.context.getPackageManager();
         ApplicationInfo appInfo = packageManager.getApplicationInfo(this.packageName, 0);
         File apkFile = new File(appInfo.sourceDir);
         int mode = ChannelReaderUtil.getMode(apkFile, this.packageName);
         if(mode == ChannelReaderUtil.MODE_NONE) {
            Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            HashMap params = new HashMap();
            params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            ReportUtils.reportWithOption(params, this.context, 1, this.packageName, null, false);
            return;
         }

         ChannalInfo info = ChannelReaderUtil.readChannel(apkFile, this.packageName);
         switch(mode) {
         case ChannelReaderUtil.MODE_V1:
            info = V1ChannelReader.readChannel(apkFile, this.packageName);
            break;
         case ChannelReaderUtil.MODE_V2:
            info = V2ChannelReader.readChannel(apkFile, this.packageName);
         }

         if(!info.isRight()) {
            if(info.mException != null) {
               Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + info.mException.getMessage());
               HashMap map = info.toMap();
               HashMap resultMap = new HashMap();
               resultMap.putAll(map);
               resultMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
               resultMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
               ReportUtils.reportWithOption(resultMap, this.context, 1, this.packageName, null, false);
               return;
            }

            HashMap params = new HashMap();
            params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            ReportUtils.reportWithOption(params, this.context, 1, this.packageName, null, false);
            return;
         }

         long endTime = System.currentTimeMillis();
         Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + (endTime - startTime));
         String channel = info.getChannel();
         if(!TextUtils.isEmpty(channel)) {
            PrefsHelper helper = PrefsHelper.getInstance(this.context);
            helper.saveChannel(channel);
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channel);
            CommandClient.getInstance().sendCommandToServer(this.packageName, command);
         }

         Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + info.getChannel());
         HashMap params = new HashMap();
         params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
         params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
         ReportUtils.report(params, this.context, 1, this.packageName, null);
      } catch (Exception e) {
         ;
      }

   }
}
