package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.PrefsHelper;

import java.util.HashMap;

public class ReportUtils {
   public static String loadUuid(Context context, String clientPkg) {
      PrefsHelper helper = PrefsHelper.getInstance(context);
      String channel = helper.getChannel();
      if(TextUtils.isEmpty(channel)) {
         ReportSender.send(context, clientPkg);
         return null;
      } else {
         return channel;
      }
   }

   public static void init(Context context) {
      ReportManager.getInstance(context);
   }

   public static void reportEvent(Context context, String eventParams) {
   }

   public static void report(HashMap params, Context context, int reportEvent, String clientPkg, String eventParams) {
      reportWithOption(params, context, reportEvent, clientPkg, eventParams, true);
   }

   public static void reportWithOption(HashMap params, Context context, int reportEvent, String clientPkg, String eventParams, boolean needClientUuid) {
      ReportManager.getInstance(context);
      ReportManager.report(params, context, reportEvent, clientPkg, eventParams, needClientUuid);
   }
}
