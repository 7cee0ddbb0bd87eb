package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PrefsHelper;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.net.NetworkRequester;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class ReportManager {
   private Context context;
   private Handler handler;
   private static ReportManager instance;
   private String uuid;

   private ReportManager(Context context) {
      this.context = context;
      HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt("", ""));
      handlerThread.start();
      this.handler = new Handler(handlerThread.getLooper());
   }

   private String getUuid() {
      if(TextUtils.isEmpty(this.uuid)) {
         this.uuid = PrefsHelper.getInstance(this.context).getUuid();
         if(TextUtils.isEmpty(this.uuid)) {
            this.uuid = UUID.randomUUID().toString();
            PrefsHelper.getInstance(this.context).saveUuid(this.uuid);
         }
      }

      return this.uuid;
   }

   private static void fillParams(HashMap params, Context context, int reportEvent, String clientPkg, String eventParams, boolean needClientUuid) {
      if(params == null) {
         params = new HashMap();
      }

      params.put(StringDecryptor.decrypt("", ""), DeviceInfo.getModel());
      params.put(StringDecryptor.decrypt("", ""), DeviceInfo.getImei(context));
      params.put(StringDecryptor.decrypt("", ""), DeviceInfo.getSdkVersion());
      params.put(StringDecryptor.decrypt("", ""), getInstance(context).getUuid());
      params.put(StringDecryptor.decrypt("", ""), String.valueOf(System.currentTimeMillis()));
      params.put(StringDecryptor.decrypt("", ""), String.valueOf(new Date(System.currentTimeMillis())));
      params.put(StringDecryptor.decrypt("", ""), VersionUtils.getAppVersion(context));
      params.put(StringDecryptor.decrypt("", ""), String.valueOf(reportEvent));
      params.put(StringDecryptor.decrypt("", ""), clientPkg);
      params.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
      params.put(StringDecryptor.decrypt("", ""), eventParams);
      if(needClientUuid) {
         params.put(StringDecryptor.decrypt("", ""), ReportUtils.loadUuid(context, context.getPackageName()));
      }

   }

   public Handler getHandler() {
      return this.handler;
   }

   public static synchronized ReportManager getInstance(Context context) {
      if(instance == null) {
         instance = new ReportManager(context.getApplicationContext());
      }

      return instance;
   }

   public static void report(HashMap params, Context context, int reportEvent, String clientPkg, String eventParams, boolean needClientUuid) {
      fillParams(params, context, reportEvent, clientPkg, eventParams, needClientUuid);
      String urlStr = reportEvent == 0?StringDecryptor.decrypt("", ""):StringDecryptor.decrypt("", "");
      Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + params);
      NetworkRequester.request(urlStr, params, null, null);
   }
}
