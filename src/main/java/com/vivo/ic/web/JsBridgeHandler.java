/*
 * Carries out commands from web content: each public handler takes a JSON string and a callback
 * id, reads fields by decrypted key, and acts on the Android context or the BridgeConfig web view.
 * init must supply the context and web view before any handler runs. setRegistry must supply the
 * UrlHandler before sendResult or closeActivity, because sendResult reports outcomes through its
 * invokeCallback. A list of remembered URLs is filled by addUrl, shrunk by removeUrl and read by
 * goBack.
 */
package com.vivo.ic.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.json.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler {

    /**
     * Set by init; goBack, setOrientation and closeActivity check that it is an Activity before
     * casting it.
     */
    private Context context;
    private BridgeConfig webView;
    private UrlHandler registry;
    /**
     * Looked up lazily by hideKeyboard on first use and reused afterwards.
     */
    private InputMethodManager inputMethodManager;
    /**
     * URLs kept in insertion order without duplicates; goBack reads the list but never clears it.
     */
    private ArrayList<String> loadedUrls = new ArrayList<>();

    /**
     * Returns null when there is no active network or it is not CONNECTED. For Wi-Fi the result is
     * the type name; for mobile it is the extra info joined to the subtype name by a decrypted
     * separator. Any other type leaves networkType at null.
     */
    public static String getNetworkType(Context context) {
        String networkType = null;
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(StringDecryptor.decrypt("",""));
        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info == null) {
            return null;
        }
        if (info.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            networkType = info.getTypeName();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            networkType = info.getExtraInfo()
                    + StringDecryptor.decrypt("","") + info.getSubtypeName();
        }
        return networkType;
    }

    /**
     * Throws a RuntimeException for null and for an empty String, while other objects pass; a
     * missing payload therefore surfaces as an exception to the caller and no callback result is
     * sent.
     */
    private void requireNonEmpty(Object obj){
        if (obj == null){
            throw new RuntimeException(StringDecryptor.decrypt("",""));
        }
        if (obj instanceof String && TextUtils.isEmpty((String) obj)){
            throw new RuntimeException(StringDecryptor.decrypt("",""));
        }
    }

    public void init(Context context, BridgeConfig webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setRegistry(UrlHandler registry) {
        this.registry = registry;
    }

    public abstract void p(String json, String callbackId);

    public abstract void q(String json, String callbackId);

    /**
     * The content key is required, so a missing key throws JSONException from getString. A
     * duration that is present is parsed with Integer.valueOf and passed straight to makeText, so
     * a non-numeric value throws NumberFormatException. No result is sent to callbackId.
     */
    public void showToast(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObj = new JSONObject(json);
        String content = jsonObj.getString(StringDecryptor.decrypt("",""));
        String duration = JsonUtils.optString(StringDecryptor.decrypt("",""),jsonObj);
        Toast toast;
        // the duration is optional; without it a short toast is shown
        if (TextUtils.isEmpty(duration)) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, content, Integer.valueOf(duration));
        }
        toast.show();
    }

    /**
     * Puts the state and the description under two decrypted keys. A JSONException from put is
     * only printed, and the object is still sent, possibly without a field. The second argument to
     * invokeCallback is always null here.
     */
    public void sendResult(boolean resultState, String resultDesc, String callbackId) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt("",""), resultState);
            object.put(StringDecryptor.decrypt("",""), resultDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        registry.invokeCallback(callbackId, null, object.toString());
    }

    /**
     * Replaces the primary clip with a plain-text clip whose label is a decrypted string; no
     * result is sent to callbackId.
     */
    public void copyToClipboard(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObj = new JSONObject(json);
        String copyContent = jsonObj.getString(StringDecryptor.decrypt("",""));
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(StringDecryptor.decrypt("",""));
        ClipData clip = ClipData.newPlainText(StringDecryptor.decrypt("",""), copyContent);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * getPackageInfo with flags 0 throws NameNotFoundException for a package that is not
     * installed, which leaves packageInfo null and leads to a false result with an empty
     * description. On success the description joins versionCode and versionName with a decrypted
     * separator, e.g. 12, separator, then 1.2.
     */
    public void checkAppInstalled(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObj = new JSONObject(json);
        String packageName = jsonObj.getString(StringDecryptor.decrypt("",""));
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
            e.printStackTrace();
        }

        if (packageInfo != null) {
            sendResult(true, packageInfo.versionCode + StringDecryptor.decrypt("","")
                    + packageInfo.versionName, callbackId);
        }else {
            sendResult(false,"",callbackId);
        }
    }


    /**
     * Opens the given URI, optionally restricted to a package.
     */
    public void openUri(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObject = new JSONObject(json);
        String url = jsonObject.getString(StringDecryptor.decrypt("",""));
        String packageName = JsonUtils.optString(StringDecryptor.decrypt("",""), jsonObject);
        Intent intent = new Intent(StringDecryptor.decrypt("",""));
        intent.setData(Uri.parse(url));
        // With no package name, the system may resolve the intent to any matching activity.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Success echoes the whole request JSON as its description. Any exception from
        // startActivity, such as ActivityNotFoundException, is reported as a failure carrying its
        // message.
        try {
            context.startActivity(intent);
            sendResult(true, json, callbackId);
        } catch (Exception e) {
            sendResult(false, e.getMessage(), callbackId);
            e.printStackTrace();
        }
    }

    /**
     * With a class name, the component class is the package plus a decrypted separator plus the
     * class, e.g. package a.b and class Main give a.b, separator, Main. In that branch an
     * exception from startActivity is not caught and reaches the caller. Without a class name, the
     * package's launch intent is used, and a missing launch intent is logged and reported as a
     * failure.
     */
    public void openApp(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObject = new JSONObject(json);
        String className = JsonUtils.optString(StringDecryptor.decrypt("",""), jsonObject);
        String packageName = jsonObject.getString(StringDecryptor.decrypt("",""));
        if (!TextUtils.isEmpty(className)) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(packageName,
                    packageName + StringDecryptor.decrypt("","") + className);
            intent.setComponent(componentName);
            context.startActivity(intent);
            sendResult(true, json, callbackId);
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            sendResult(true, json, callbackId);
        } else {
            Log.e(StringDecryptor.decrypt("",""), StringDecryptor.decrypt("",""));
            sendResult(false, StringDecryptor.decrypt("",""), callbackId);
        }
    }

    /**
     * Tries the URL in one decrypted package, then in a second one on ActivityNotFoundException,
     * reusing the same intent. If the second attempt fails, or the first fails with anything else,
     * a new intent without a package is started instead. No result is sent to callbackId on any
     * path.
     */
    public void openUriWithFallback(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObject = new JSONObject(json);
        String fallbackUrl = jsonObject.getString(StringDecryptor.decrypt("",""));
        try {
            final Intent intent = new Intent(StringDecryptor.decrypt("",""));
            try {
                intent.setData(Uri.parse(fallbackUrl));
                intent.setPackage(StringDecryptor.decrypt("",""));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage(StringDecryptor.decrypt("",""));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(StringDecryptor.decrypt("",""));
                intent.setData(Uri.parse(fallbackUrl));
                context.startActivity(intent);
            } catch (ActivityNotFoundException otherexcep) {
                Log.i(StringDecryptor.decrypt("",""),
                        StringDecryptor.decrypt("",""));
            } catch (Exception otherexcep) {
                otherexcep.printStackTrace();
            }
        }
    }


    /**
     * Always reports success; the description is null when getNetworkType finds no connected Wi-Fi
     * or mobile network. The json argument is not read.
     */
    public void sendNetworkType(String json, String callbackId) {
        sendResult(true, getNetworkType(context), callbackId);
    }


    /**
     * Remembers a URL; it is notified when going back.
     */
    public void addUrl(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObject = new JSONObject(json);
        String url = jsonObject.getString(StringDecryptor.decrypt("",""));
        // The contains check keeps each URL only once, so a repeated addUrl does not make goBack
        // load it twice.
        if (!loadedUrls.contains(url)) {
            loadedUrls.add(url);
        }
    }

    /**
     * Logs the URL at debug level, then removes its first equal entry; removing a URL that was
     * never added changes nothing.
     */
    public void removeUrl(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObject = new JSONObject(json);
        String url = jsonObject.getString(StringDecryptor.decrypt("",""));
        Log.d(StringDecryptor.decrypt("",""),StringDecryptor.decrypt("","") + url);
        loadedUrls.remove(url);
    }


    /**
     * Without remembered URLs the activity handles back; otherwise each
     * remembered URL is passed to the web view.
     */
    public void goBack(String json, String callbackId) {
        if (loadedUrls.size() <= 0) {
            // onBackPressed is posted through the web view rather than called directly, and runs
            // only when the context is an Activity.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });

            return;
        }
        // Each remembered URL is wrapped in a decrypted prefix and suffix and loaded in list
        // order. The list is kept, so the next goBack loads the same URLs again.
        for (int i = 0; i < loadedUrls.size(); i++) {
            String url = loadedUrls.get(i);
            webView.loadUrl(StringDecryptor.decrypt("","") + url + StringDecryptor.decrypt("",""));
        }
    }

    /**
     * Hides the soft keyboard.
     */
    public void hideKeyboard(String json, String callbackId) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(StringDecryptor.decrypt("",""));
        }
        // Posted through the web view, so the window token is read when the Runnable runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        });
    }

    /**
     * getString runs outside the try, so a missing key throws JSONException to the caller. Only 0
     * and 1 are applied; setRequestedOrientation reads these as landscape and portrait. Other
     * numbers log a warning and return, a non-numeric value is caught and logged, and a context
     * that is not an Activity is only logged.
     */
    public void setOrientation(String json, String callbackId) throws JSONException {
        requireNonEmpty(json);
        JSONObject jsonObject = new JSONObject(json);
        String orientation = jsonObject.getString(StringDecryptor.decrypt("",""));
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                int orientationInt = Integer.parseInt(orientation);
                if (orientationInt < 0 || orientationInt > 1) {
                    Log.w(StringDecryptor.decrypt("",""),
                            StringDecryptor.decrypt("",""));
                    return;
                }
                activity.setRequestedOrientation(orientationInt);
            } catch (Exception e) {
                Log.e(StringDecryptor.decrypt("",""),
                        StringDecryptor.decrypt("",""), e);
            }
        } else {
            Log.w(StringDecryptor.decrypt("",""), StringDecryptor.decrypt("",""));
        }
    }

    /**
     * An optional nested command runs first: the action string selects a BridgeCommand from the
     * registry, which receives the nested object as JSON with the same callbackId. Parse errors,
     * an unknown action and exceptions from execute are all swallowed, so the activity still
     * finishes when the context is an Activity. A null or empty json throws from requireNonEmpty
     * before anything finishes.
     */
    public void closeActivity(String json, String callbackId) {
        requireNonEmpty(json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String action = jsonObject.getString(StringDecryptor.decrypt("",""));
                BridgeCommand command = registry.getCommand(action);
                if (command != null) {
                    command.execute(
                            jsonObject.getJSONObject(StringDecryptor.decrypt("","")).toString(),
                            callbackId
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            activity.finish();
        }
    }

    /**
     * Only a flag equal to one decrypted string turns full screen on; any other value turns it
     * off. A missing flag, or a context that is not an Activity, throws inside the try and is only
     * printed, so the screen state stays as it was.
     */
    public void setFlagState(String json, String callbackId) {
        requireNonEmpty(json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String flag = jsonObject.getString(StringDecryptor.decrypt("",""));
                if (StringDecryptor.decrypt("","").equals(flag)) {
                    BrowserChromeClient.setFullScreen(((Activity) context), true,null);
                } else {
                    BrowserChromeClient.setFullScreen(((Activity) context), false,null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One decrypted value enables the web view and every other value disables it. A missing flag
     * throws inside the try and is only printed, leaving the enabled state unchanged.
     */
    public void setWebViewEnabled(String json, String callbackId) {
        requireNonEmpty(json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String flag = jsonObject.getString(StringDecryptor.decrypt("",""));
                if (StringDecryptor.decrypt("","").equals(flag)) {
                    webView.setEnabledFlag(true);
                } else {
                    webView.setEnabledFlag(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
