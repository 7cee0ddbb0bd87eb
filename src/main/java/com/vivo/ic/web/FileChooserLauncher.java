/*
 * Turns a page's file input request into an Activity launch. openFileChooser reduces the accept
 * types to a code with getAcceptType, builds an intent for that code and starts it for result with
 * request code 240 plus the code (241, 243, 244 or 245). A capture request on the first type
 * instead goes through launchCameraApp, which creates the output file through the client's
 * createImageFile and fileToUri and uses request code 242. The upload callbacks and the camera
 * output file are held in fields after the launch, and nothing is launched unless the context is
 * an Activity.
 */
package com.vivo.ic.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.nova.supergirl.StringDecryptor;

import java.io.File;

public class FileChooserLauncher {
    //拍照文件
    private File photoFile = null;
    /**
     * Single-Uri callback from openFileChooser; BrowserChromeClient passes null here.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Multi-Uri callback set by BrowserChromeClient before each chooser launch.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    private Context context;
    private BrowserChromeClient client;

    public FileChooserLauncher(Context context, BrowserChromeClient client) {
        this.context = context;
        this.client = client;
    }

    // Sums a code per matched type; only a single match (1, 3 or 5) is kept
    private static int getAcceptType(String accept) {
        if (TextUtils.isEmpty(accept)) {
            // Null or empty input yields 0, which openFileChooser treats as no type preference.
            return 0;
        }
        int acceptCode = 0;
        if (accept.contains(StringDecryptor.decrypt("", ""))) {
            acceptCode++;
        }
        if (accept.contains(StringDecryptor.decrypt("", ""))) {
            acceptCode += 3;
        }
        if (accept.contains(StringDecryptor.decrypt("", ""))) {
            acceptCode += 5;
        }
        // Example: matching the first and second strings gives 1 + 3 = 4, which is even and
        // returns 0; matching all three gives 9, above 5, also 0.
        if (acceptCode % 2 == 0 || acceptCode > 5) {
            return 0;
        }
        return acceptCode;
    }

    private void launchForPackage(String packageName) {
        if (context == null) return;
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        Intent cameraIntent = pm.getLaunchIntentForPackage(packageName);
        // The launch intent only shows the package is installed; when it is absent the intent
        // stays unbound and any app matching the action may handle it.
        if (cameraIntent != null) {
            intent.setPackage(packageName);
        }
        intent.setAction(StringDecryptor.decrypt("", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //在SD卡创建文件
        photoFile = client.createImageFile();
        //文件与URI绑定
        Uri photoURI = client.fileToUri(photoFile);
        intent.putExtra(StringDecryptor.decrypt("", ""), photoURI);
        //启动拍照，传入自定义请求码，作为拍照回调标识
        if (context instanceof Activity) {//向Activity发送请求
            Activity activity = (Activity) context;
            if (activity != null) {
                // 242 does not collide with any 240 + code value from openFileChooser.
                activity.startActivityForResult(intent, 242);
            }
        }
    }

    public void launchCameraApp() {
        try {
            // If no activity is found for the first package, the second is tried; a second failure
            // is only printed.
            launchForPackage(StringDecryptor.decrypt("", ""));
        } catch (ActivityNotFoundException e) {
            try {
                launchForPackage(StringDecryptor.decrypt("", ""));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setUploadCallbackArray(ValueCallback<Uri[]> uploadCallbackArray) {
        this.uploadCallbackArray = uploadCallbackArray;
    }

    public void openFileChooser(ValueCallback<Uri> uploadCallback, String[] acceptTypes, boolean capture) {
        this.uploadCallback = uploadCallback;
        int acceptCode = 0;
        // Several accept types, or none, leave the code at 0 and select the default intent.
        if (acceptTypes != null && acceptTypes.length == 1) {
            acceptCode = getAcceptType(acceptTypes[0]);
        }
        int code = 0;
        Intent intent = null;
        switch (acceptCode) {
            case 1:
                code++;
                // Capture returns early either way, so no chooser intent is started for this case.
                if (capture) {
                    if (!client.isCaptureAllowed()) {
                        launchCameraApp();
                    }
                    return;
                }
                intent = new Intent(StringDecryptor.decrypt("", ""));
                intent.setType(StringDecryptor.decrypt("", ""));
                break;
            case 3:
                code += 3;
                intent = new Intent(StringDecryptor.decrypt("", ""));
                intent.setType(StringDecryptor.decrypt("", ""));
                break;
            case 5:
                code += 5;
                if (capture) {
                    // With capture set the intent carries only an action, with no type or
                    // category.
                    intent = new Intent(StringDecryptor.decrypt("", ""));
                } else {
                    intent = new Intent(StringDecryptor.decrypt("", ""));
                    intent.setType(StringDecryptor.decrypt("", ""));
                    intent.addCategory(StringDecryptor.decrypt("", ""));
                }
                break;
            default:
                // Adds 4 so the default launch uses request code 244.
                code += 4;
                intent = new Intent(StringDecryptor.decrypt("", ""));
                intent.setFlags(524288);
                break;
        }
        Log.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + acceptTypes);
        // For a non-Activity context nothing is launched, though the callbacks stay stored.
        if (context instanceof Activity) {//向Activity发送请求
            Activity activity = (Activity) context;
            try {
                // Any launch failure is logged and swallowed, leaving the stored callbacks in
                // place.
                activity.startActivityForResult(intent, 240 + code);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
            }
        }
    }

}
