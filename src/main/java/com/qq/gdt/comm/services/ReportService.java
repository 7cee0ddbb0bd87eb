package com.qq.gdt.comm.services;

import android.app.ActivityManager;
import android.content.Context;

import com.nova.supergirl.StringDecryptor;
import com.qq.ads.comm.CommUtil;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.net.rr.S2SSRequest;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报设备信息以及获取服务器信息的服务。
 * 上报的信息有：
 * 1. Setting信息；
 * 2. 设备信息；
 * 3. 应用信息；
 * 4. 插件信息
 * 根据服务器返回更新的信息有
 * 1. suid 和 sid；
 * 2. 云端设置信息；
 * 3. 插件信息
 * 每个进程只上报一次。
 */
public final class ReportService {
  private static final ReportService INSTANCE = new ReportService();
  private volatile Boolean reported = false;// 标识是否已经上报

  public static ReportService getInstance() {
    return INSTANCE;
  }

  // 每个进程只上报一次，并根据响应更新配置信息和插件信息
  public final void report(
      final Context context,
      final SM settingManager,
      final PM pluginManager,
      final DeviceStatus deviceStatus,
      final APPStatus appStatus,
      final long startNanoTime) {
    if (reported) {
      return;
    }
    synchronized (reported) {
      if (reported) {
        return;
      }
      // 构建request
      String jsonString = buildReportJson(settingManager, pluginManager, deviceStatus, appStatus, context, startNanoTime);
      GDTLogger.d(StringDecryptor.decrypt("", "") + jsonString);
      String getUri = StringDecryptor.decrypt("", "");
      String postUri = StringDecryptor.decrypt("", "");
      String desUri = StringUtil.isEmpty(settingManager.getSuid()) ? postUri : getUri;
      final long startTimeMillis = System.currentTimeMillis();
      NetworkCallBack callback =
          new NetworkCallBack() {

            @Override
            public void onResponse(Request req, Response response) {
              try {
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                  String res = response.getStringContent();
                  GDTLogger.d(StringDecryptor.decrypt("", "") + res);
                  if (StringUtil.isEmpty(res)) {
                    GDTLogger.report(
                        StringDecryptor.decrypt("", ""));
                    return;
                  }

                  JSONObject rsp = new JSONObject(res);

                  int retCode = -1;
                  if (rsp.has(StringDecryptor.decrypt("", ""))) {
                    retCode = rsp.getInt(StringDecryptor.decrypt("", ""));
                  }
                  if (retCode == 0) { // success
                    // 处理 suid 和 sid
                    if (rsp.has(StringDecryptor.decrypt("", ""))) {
                      String uid = rsp.getString(StringDecryptor.decrypt("", ""));
                      if (!StringUtil.isEmpty(uid)) {
                        settingManager.updateSUID(uid);
                      }
                    }
                    if (rsp.has(StringDecryptor.decrypt("", ""))) {
                      String sid = rsp.getString(StringDecryptor.decrypt("", ""));
                      if (!StringUtil.isEmpty(sid)) {
                        settingManager.updateSID(sid);
                      }
                    }
                    if (rsp.has(StringDecryptor.decrypt("", ""))) {
                      JSONObject sig = rsp.getJSONObject(StringDecryptor.decrypt("", ""));
                      if (rsp.has(StringDecryptor.decrypt("", ""))) {
                        JSONObject settingObj = rsp.getJSONObject(StringDecryptor.decrypt("", ""));
                        if (settingObj.has(StringDecryptor.decrypt("", ""))
                            && sig.has(StringDecryptor.decrypt("", ""))) {
                          String devSetting = settingObj.getString(StringDecryptor.decrypt("", ""));
                          String devSig = sig.getString(StringDecryptor.decrypt("", ""));
                          settingManager.updateDEVCloudSetting(devSig, devSetting);
                        }
                        if (settingObj.has(StringDecryptor.decrypt("", ""))
                            && sig.has(StringDecryptor.decrypt("", ""))) {
                          String sdkSetting = settingObj.getString(StringDecryptor.decrypt("", ""));
                          String sdkSig = sig.getString(StringDecryptor.decrypt("", ""));
                          settingManager.updateSDKCloudSetting(sdkSig, sdkSetting);
                        }

                        // update context setting
                        if (settingObj.has(StringDecryptor.decrypt("", ""))) {
                          String contextSetting = settingObj.getString(StringDecryptor.decrypt("", ""));
                          settingManager.updateContextSetting(contextSetting);
                        } else {
                          settingManager.updateContextSetting(null);
                        }
                      }

                      if (sig.has(StringDecryptor.decrypt("", ""))
                          && sig.has(StringDecryptor.decrypt("", ""))) {
                        String jarSig = sig.getString(StringDecryptor.decrypt("", ""));
                        String jarInfo = sig.getString(StringDecryptor.decrypt("", ""));
                        pluginManager.update(jarSig, jarInfo);
                      }
                    }
                  } else {
                    GDTLogger.e(StringDecryptor.decrypt("", "") + retCode);
                  }
                } else {
                  GDTLogger.e(StringDecryptor.decrypt("", "")
                      + response.getStatusCode());
                }
              } catch (IOException ioe) {
                GDTLogger.e(StringDecryptor.decrypt("", ""), ioe);
              } catch (JSONException je) {
                GDTLogger.e(StringDecryptor.decrypt("", ""), je);
              } finally {
                RetCodeService.getInstance()
                    .send(new RetCodeService.RetCodeInfo(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""),
                        "",
                        response.getStatusCode(),
                        (int) (System.currentTimeMillis() - startTimeMillis),
                        0,
                        0,
                        1));
              }
            }

            @Override
            public void onException(Exception e) {
              GDTLogger.e(StringDecryptor.decrypt("", ""), e);
              RetCodeService.getInstance()
                  .send(new RetCodeService.RetCodeInfo(
                      StringDecryptor.decrypt("", ""),
                      StringDecryptor.decrypt("", ""),
                      "",
                      -1,
                      (int) (System.currentTimeMillis() - startTimeMillis),
                      0,
                      0,
                      1));
            }
          };
      S2SSRequest request = new S2SSRequest(desUri, jsonString.getBytes());
      NetworkClientImpl.getInstance().submit(request, NetworkClient.Priority.High, callback);
      reported = true;
    }
  }

  private static String getProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt("", ""));
    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
      if (appProcess.pid == pid) {
        return appProcess.processName;
      }
    }
    return null;
  }

  private static String buildReportJson(
      final SM settingManager,
      final PM pluginManager,
      final DeviceStatus deviceStatus,
      final APPStatus appStatus,
      final Context context,
      final long startNanoTime) {

    JSONObject info = new JSONObject();
    try {
      // 1.settings
      info = CommUtil.settingToJson(settingManager);

      // 2.sig
      String sigKey = StringDecryptor.decrypt("", "");
      JSONObject sigObj = new JSONObject();
      if (settingManager != null) {
        sigObj.putOpt(StringDecryptor.decrypt("", ""), settingManager.getDevCloudSettingSig());
        sigObj.putOpt(StringDecryptor.decrypt("", ""), settingManager.getSdkCloudSettingSig());
      }
      if (null != pluginManager) {
        // add pluginSig && version
        sigObj.putOpt(StringDecryptor.decrypt("", ""), pluginManager.getLocalSig());
        sigObj.putOpt(StringDecryptor.decrypt("", ""), pluginManager.getPluginVersion());
      }
      info.put(sigKey, sigObj);
      // 3. Device
      String deviceKey = StringDecryptor.decrypt("", "");
      JSONObject deviceObj = new JSONObject();
      if (deviceStatus != null) {
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getPlainDid());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.model);
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getLanguage());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getDeviceWidth());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getDeviceHeight());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getDeviceDensity());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getVersion());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getOperator());
        deviceObj.putOpt(StringDecryptor.decrypt("", ""), android.os.Build.MANUFACTURER);
      }
      info.put(deviceKey, deviceObj);
      // 4.app
      info.put(StringDecryptor.decrypt("", ""), CommUtil.appStatusToJson(appStatus));
      // 5.device status with process name
      JSONObject deviceStatusObj = CommUtil.deviceStatusToJson(deviceStatus);
      deviceStatusObj.putOpt(StringDecryptor.decrypt("", ""), getProcessName(context));
      info.put(StringDecryptor.decrypt("", ""), deviceStatusObj);
      // 6.plugin info
      info.put(StringDecryptor.decrypt("", ""), CommUtil.pluginInfoToJson(pluginManager));
      // 7.附加信息
      JSONObject extraObj = new JSONObject();
      JSONObject elapsedObj = new JSONObject();
      // 7.1 距起始时刻的耗时（毫秒）
      elapsedObj.put(StringDecryptor.decrypt("", ""), (System.nanoTime() - startNanoTime) / 1000000);
      extraObj.put(StringDecryptor.decrypt("", ""), elapsedObj);
      info.put(StringDecryptor.decrypt("", ""), extraObj);

    } catch (JSONException e) {
      GDTLogger.e(StringDecryptor.decrypt("", ""), e);
    }
    return info.toString();
  }

  public static void reportError(String msg, Throwable e) {
    if (GDTADManager.getInstance() == null
        || !GDTADManager.getInstance().isInitialized()) {
      GDTLogger.w(StringDecryptor.decrypt("", ""));
      return;
    }
    try {
      JSONObject setObj = CommUtil.settingToJson(GDTADManager.getInstance().getSM());
      JSONObject deviceObj = CommUtil.deviceStatusToJson(GDTADManager.getInstance().getDeviceStatus());
      setObj.put(StringDecryptor.decrypt("", ""), deviceObj);

      // 4.app
      JSONObject appObj = CommUtil.appStatusToJson(GDTADManager.getInstance().getAppStatus());
      setObj.put(StringDecryptor.decrypt("", ""), appObj);

      Map<String, String> errMap = new HashMap<String, String>();
      if (e != null) {
        errMap.put(StringDecryptor.decrypt("", ""), e.getClass().getName());
        errMap.put(
            StringDecryptor.decrypt("", ""),
            msg + '\r' + e.getMessage() + '\r' + Arrays.toString(e.getStackTrace()));
      } else {
        errMap.put(StringDecryptor.decrypt("", ""), "");
        errMap.put(StringDecryptor.decrypt("", ""), msg);
      }
      JSONObject errObj = new JSONObject(errMap);
      setObj.put(StringDecryptor.decrypt("", ""), errObj);
      S2SSRequest request =
          new S2SSRequest(
              StringDecryptor.decrypt("", ""),
              setObj.toString().getBytes());
      NetworkClientImpl.getInstance().submit(request);
    } catch (Throwable th) {
      GDTLogger.w(StringDecryptor.decrypt("", ""), th);
    }
  }
}
