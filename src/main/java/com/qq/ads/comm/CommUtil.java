/*
 * Maps numeric error codes to AdError values, builds small JSON objects from the SDK, plugin,
 * setting, app and device status holders, checks that the host app grants the needed permissions
 * and declares the ad activity and download service, copies a bundled plugin out of the assets
 * (optionally XOR-decoding it), and gzips or un-gzips byte arrays. All the helpers are static and
 * share no state; only the path and SettingConfig pair lives in instances. checkSdkComponents is
 * the one entry point that chains the private checks, and it stops at the first failing check.
 */
package com.qq.ads.comm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.nova.supergirl.StringDecryptor;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.setting.SettingConfig;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances only pair a path with a SettingConfig; the constructor sets both and the shown code
 * has no setters.
 */
public class CommUtil {
    private String path;
    private SettingConfig settingConfig;

    /**
     * @return 获取配置对象地址
     */
    public String getPath() {
        return path;
    }

    /**
     * @return 获取配置对象
     */
    public SettingConfig getSettingConfig() {
        return settingConfig;
    }

    /**
     * Stores both arguments as given, without null checks.
     */
    public CommUtil(String path, SettingConfig config) {
        this.path = path;
        settingConfig = config;
    }

    /**
     * 把错误码转换成SDK中的错误信息
     * @param errCode 错误码
     * @return 返回AdError
     */
    public static AdError toAdError(int errCode) {
        // Each case group folds a three-digit code and an SDK-style code into one AdError code, so
        // 404 and 4011 both give 4011, and 301, 302, 303 and 200101 to 200103 all give 2001.
        AdError error;
        switch (errCode) {
            case 300:
            case 2001:
                error = new AdError(2001, StringDecryptor.decrypt("", ""));
                break;
            case 301:
            case 200101:
                error = new AdError(2001, StringDecryptor.decrypt("", ""));
                break;
            case 302:
            case 200102:
                error = new AdError(2001, StringDecryptor.decrypt("", ""));
                break;
            case 303:
            case 200103:
                error = new AdError(2001, StringDecryptor.decrypt("", ""));
                break;
            case 400:
            case 403:
            case 3001:
                error = new AdError(3001, StringDecryptor.decrypt("", ""));
                break;
            case 404:
            case 4011:
                error = new AdError(4011, StringDecryptor.decrypt("", ""));
                break;
            case 405:
            case 5007:
                error = new AdError(5007, StringDecryptor.decrypt("", ""));
                break;
            case 406:
            case 5008:
                error = new AdError(5008, StringDecryptor.decrypt("", ""));
                break;
            case 500:
            case 4003:
                error = new AdError(4003, StringDecryptor.decrypt("", ""));
                break;
            case 501:
            case 5004:
                error = new AdError(5004, StringDecryptor.decrypt("", ""));
                break;
            case 502:
            case 5001:
                error = new AdError(5001, StringDecryptor.decrypt("", ""));
                break;
            case 600:
            case 4004:
                error = new AdError(4004, StringDecryptor.decrypt("", ""));
                break;
            case 601:
            case 3003:
                error = new AdError(3003, StringDecryptor.decrypt("", ""));
                break;
            case 602:
            case 4002:
                error = new AdError(4002, StringDecryptor.decrypt("", ""));
                break;
            // 603, 604, 200201 and 200202 all collapse to 2002, the same code that input 2002
            // produces on its own.
            case 603:
            case 200201:
                error = new AdError(2002, StringDecryptor.decrypt("", ""));
                break;
            case 604:
            case 200202:
                error = new AdError(2002, StringDecryptor.decrypt("", ""));
                break;
            case 606:
            case 4005:
                error = new AdError(4005, StringDecryptor.decrypt("", ""));
                break;
            case 607:
            case 4006:
                error = new AdError(4006, StringDecryptor.decrypt("", ""));
                break;
            case 608:
            case 4009:
                error = new AdError(4009, StringDecryptor.decrypt("", ""));
                break;
            case 700:
            case 5002:
                error = new AdError(5002, StringDecryptor.decrypt("", ""));
                break;
            case 701:
            case 5003:
                error = new AdError(5003, StringDecryptor.decrypt("", ""));
                break;
            case 5005:
            case 109506:
                error = new AdError(5005, StringDecryptor.decrypt("", ""));
                break;
            case 5006:
            case 107030:
                error = new AdError(5006, StringDecryptor.decrypt("", ""));
                break;
            case 5009:
            case 109507:
                error = new AdError(5009, StringDecryptor.decrypt("", ""));
                break;
            case 2002:
                error = new AdError(2002, StringDecryptor.decrypt("", ""));
                break;
            case 4001:
                error = new AdError(4001, StringDecryptor.decrypt("", ""));
                break;
            case 4008:
                error = new AdError(4008, StringDecryptor.decrypt("", ""));
                break;
            // 107034 and 107035 are the only inputs that produce codes 5010 and 4013.
            case 107034:
                error = new AdError(5010, StringDecryptor.decrypt("", ""));
                break;
            case 107035:
                error = new AdError(4013, StringDecryptor.decrypt("", ""));
                break;
            // The four 4001 subcodes share code 4001 but keep the input in the message, so 400103
            // gives code 4001 with a message ending in "400103".
            case 400101:
                error = new AdError(4001, StringDecryptor.decrypt("", "") + errCode);
                break;
            case 400102:
                error = new AdError(4001, StringDecryptor.decrypt("", "") + errCode);
                break;
            case 400103:
                error = new AdError(4001, StringDecryptor.decrypt("", "") + errCode);
                break;
            case 400104:
                error = new AdError(4001, StringDecryptor.decrypt("", "") + errCode);
                break;
            // 800 is the only input that maps to 4012.
            case 800:
                error = new AdError(4012, StringDecryptor.decrypt("", ""));
                break;
            default:
                // Any unlisted code becomes 6000 with the input appended, so 12345 gives code 6000
                // and a message ending in "12345".
                error = new AdError(6000, StringDecryptor.decrypt("", "") + errCode);
                break;
        }
        return error;

    }

    /**
     * Unlike the helpers below, this does not check pluginManager for null, so a null argument
     * throws NullPointerException.
     */
    public static JSONObject pluginInfoToJson(PM pluginManager) throws JSONException {
        JSONObject pluginInfo = new JSONObject();
        // putOpt stores an entry only when both key and value are non-null, so a null version
        // leaves that key out instead of writing JSON null.
        pluginInfo.putOpt(StringDecryptor.decrypt("", ""), SDKStatus.getSDKVersion());
        pluginInfo.putOpt(StringDecryptor.decrypt("", ""), pluginManager.getPluginVersion());
        return pluginInfo;
    }
    /**
     * A null settingManager yields an empty object rather than an exception; the same holds for
     * the app and device helpers.
     */
    public static JSONObject settingToJson(SM settingManager) throws JSONException {
        JSONObject setting = new JSONObject();
        if (settingManager != null) {
            setting.putOpt(StringDecryptor.decrypt("", ""), settingManager.getSuid());
            setting.putOpt(StringDecryptor.decrypt("", ""), settingManager.getSid());
        }
        return setting;
    }

    public static JSONObject appStatusToJson(APPStatus appStatus) throws JSONException {
        JSONObject app = new JSONObject();
        if (appStatus != null) {
            // Each getter's value is added only when non-null, because putOpt skips null values.
            app.putOpt(StringDecryptor.decrypt("", ""), appStatus.getAPPName());
            app.putOpt(StringDecryptor.decrypt("", ""), appStatus.getAPPID());
            app.putOpt(StringDecryptor.decrypt("", ""), appStatus.getAPPVersion());
            app.putOpt(StringDecryptor.decrypt("", ""), appStatus.getAPPRealName());
        }
        return app;
    }

    /**
     * The fixed device fields come first, then every lac/cell map entry is added under its own
     * key. put replaces existing values, so a map key equal to a fixed key overwrites that field.
     */
    public static JSONObject deviceStatusToJson(DeviceStatus deviceStatus) throws JSONException {
        JSONObject device = new JSONObject();
        if (deviceStatus != null) {
            device.putOpt(StringDecryptor.decrypt("", ""),
                    deviceStatus.getScreenOrientation());
            device.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getDataNet());
            device.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getLat());
            device.putOpt(StringDecryptor.decrypt("", ""), deviceStatus.getLng());
            // The map is iterated without a null check; a null result would throw
            // NullPointerException out of this method.
            Map<String, String> laccid = deviceStatus.getLacAndCeilId();
            for (Map.Entry<String, String> e : laccid.entrySet()) {
                device.putOpt(e.getKey(), e.getValue());
            }

        }
        return device;
    }

    /**
     * The && chain short-circuits: permissions are checked first, and each Class.forName runs only
     * after the earlier checks pass. A missing class throws, is caught as Throwable, is logged and
     * yields false.
     */
    public static boolean checkSdkComponents(Context context) {
        try {
            if (checkPermissions(context)
                    && checkActivityRegistered(context, Class.forName(CustomPkgConstants.getADActivityName()))
                    && checkServiceRegistered(context, Class.forName(CustomPkgConstants.getDownLoadServiceName()))) {
                return true;
            }
        } catch (Throwable t) {
            GDTLogger.e(StringDecryptor.decrypt("", ""), t);
        }
        return false;
    }

    /**
     * Returns true only when the plugin name is found in the asset directory listing and the copy
     * succeeds; every thrown failure is reported and yields false.
     */
    public static boolean extractAssetPlugin(Context ctx, File pluginApkFile,
                                             File pluginVersionFile) {
        boolean ret = false;
        AssetManager assets = ctx.getAssets();
        try {
            String[] assetList = assets.list(CustomPkgConstants.getAssetPluginDir());
            // binarySearch gives a non-negative index only when it finds the name, and it assumes
            // the listing is in sorted order.
            if (Arrays.binarySearch(assetList, CustomPkgConstants.getAssetPluginName()) >= 0) {
                String assetPluginPath = CustomPkgConstants.getAssetPluginDir() + File.separator
                        + CustomPkgConstants.getAssetPluginName();
                // The version file is written before the APK is copied, so it exists even if the
                // copy below fails.
                String plugVs = StringDecryptor.decrypt("", "");
                StringUtil.writeTo(
                        StringDecryptor.decrypt("", "") + plugVs,
                        pluginVersionFile);
                // A non-empty XOR key selects the decoding copy; otherwise the asset is copied
                // byte for byte.
                if (!StringUtil.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) { // 解密
                    try (InputStream fis = assets.open(assetPluginPath);
                         OutputStream fos = new FileOutputStream(pluginApkFile)) {
                        // The first 64 bytes of the stream pass through unchanged. xorIndex counts
                        // only transformed bytes, so stream offset 64 uses key byte 0, and with a
                        // 4-byte key offset 70 uses key byte 6 % 4 = 2.
                        int headerLength = 64;
                        byte[] xbuffer = CustomPkgConstants.getAssetPluginXorKey().getBytes();
                        int xorLength = xbuffer.length;
                        int xorIndex = 0;

                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int totalLen = 0;
                        while ((len = fis.read(buffer)) > 0) {
                            totalLen += len;
                            for (int i = 0; i < len; i++) {
                                // totalLen - len + i is the absolute stream offset of buffer[i];
                                // on a first full read, totalLen is 1024, so i = 64 gives offset
                                // 64, the first byte that is XORed.
                                if (totalLen - len + i >= headerLength) {
                                    buffer[i] = (byte) (buffer[i] ^ xbuffer[xorIndex % xorLength]);
                                    xorIndex++;
                                }
                            }
                            fos.write(buffer, 0, len);
                        }

                    }
                    // Both streams are already closed by try-with-resources here. An IOException
                    // during the loop skips this return, goes to the catch below and yields false.
                    return true;
                } else {
                    InputStream fis = assets.open(assetPluginPath);
                    // The result is whatever FileUtil.copyTo reports.
                    ret = FileUtil.copyTo(fis, pluginApkFile);
                }
            }
        } catch (Throwable e) {
            // When the plugin name is not in the listing, nothing is thrown or reported and ret
            // stays false.
            GDTLogger.report(StringDecryptor.decrypt("", ""), e);
        }
        return ret;
    }

    /**
     * Builds an explicit Intent for each class in turn and stops at the first one the package
     * manager cannot resolve. An empty argument list returns true.
     */
    private static boolean checkActivityRegistered(Context context, Class<?>... activities) {
        Class<?> expectedActivity = null;
        try {
            for (int i = 0; i < activities.length; i++) {
                Intent testIntent = new Intent();
                expectedActivity = activities[i];
                testIntent.setClass(context, expectedActivity);
                // A null result means no declared activity matches that explicit class, so the
                // check fails and the class name is logged.
                if (context.getPackageManager().resolveActivity(testIntent,
                        PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    GDTLogger.e(String.format(StringDecryptor.decrypt("", ""), expectedActivity.getName()));
                    return false;
                }
            }
        } catch (Throwable t) {
            GDTLogger.e(StringDecryptor.decrypt("", ""), t);
            return false;
        }
        return true;
    }

    /**
     * 压缩GZip
     */
    public static byte[] gzipCompress(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] rst = null;
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            // finish() writes the remaining compressed data and the gzip trailer into baos; taking
            // the bytes before it would give a truncated stream.
            gzip.finish();
            rst = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The close calls are in finally so they also run on the failure path; their own
            // exceptions are printed, not thrown.
            try {
                if (gzip != null) {
                    gzip.close();
                }
                baos.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return rst;
    }

    /**
     * 检查所需的权限
     */
    private static boolean checkPermissions(Context ctx) {
        String[] permissionList =  new String[]{
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
        };
        int pNum = permissionList.length;

        String p;
        try {
            for (int i = 0; i < pNum; i++) {
                p = permissionList[i];
                // Only PERMISSION_DENIED fails the check; every other result counts as granted.
                if (ctx.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                    GDTLogger.e(String.format(StringDecryptor.decrypt("", ""), p));
                    return false;
                }
            }
        } catch (Throwable t) {
            // Any Throwable during the checks counts as a failure, so the check never reports
            // success after an error.
            GDTLogger.e(StringDecryptor.decrypt("", ""), t);
            return false;
        }
        return true;
    }

    /**
     * Works like checkActivityRegistered but resolves services; the first class with no matching
     * declared service is logged and ends the check with false.
     */
    private static boolean checkServiceRegistered(Context context, Class<?>... services) {
        Class<?> expectedService = null;
        try {
            for (int i = 0; i < services.length; i++) {
                Intent testIntent = new Intent();
                expectedService = services[i];
                testIntent.setClass(context, expectedService);
                if (context.getPackageManager().resolveService(testIntent,
                        PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    GDTLogger.e(String.format(StringDecryptor.decrypt("", ""), expectedService.getName()));
                    return false;
                }
            }
        } catch (Throwable t) {
            // Any Throwable while resolving is logged and treated as not registered.
            GDTLogger.e(StringDecryptor.decrypt("", ""), t);
            return false;
        }
        return true;
    }

    /**
     * GZip解压
     */
    public static byte[] gzipDecompress(byte[] data) {
        // Null or empty input is returned unchanged. Input that is not valid gzip, or that is cut
        // off, throws inside the loop and returns null, because rst is set only after the whole
        // stream is read.
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        byte[] rst = null;
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(is);
            // Reads in chunks of at most 1024 bytes until read returns -1, so output of any length
            // is collected in out.
            while (true) {
                int len = gis.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            out.flush();
            rst = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // gis is null when the GZIPInputStream constructor itself threw on a bad header,
                // so the null check avoids a NullPointerException in the finally block.
                if (gis != null) {
                    gis.close();
                }
                is.close();
                out.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return rst;
    }
}
