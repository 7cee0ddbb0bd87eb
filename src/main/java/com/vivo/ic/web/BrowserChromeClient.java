/*
 * Adapts WebView chrome events for a hosting Activity: page progress and titles go to an optional
 * PageListener, console messages go to Logcat by level, and full-screen custom views such as HTML5
 * video are laid over the window's decor view with system bars hidden and orientation switched.
 * File input requests are passed to a FileChooserLauncher built in the constructor, which calls
 * back into createImageFile, fileToUri and isCaptureAllowed. Geolocation and capture policy come
 * from overridable hooks that return false here. Several callbacks cast the Context to Activity
 * and skip their work when it is not one.
 */
package com.vivo.ic.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nova.supergirl.StringDecryptor;

import java.io.File;

public class BrowserChromeClient extends WebChromeClient {
    /**
     * Used for every custom view so it fills the decor view in both directions.
     */
    private static final ViewGroup.LayoutParams FULL_SCREEN_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Kept while a custom view is shown and told the view is hidden when onHideCustomView removes
     * it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private PageListener listener;
    /**
     * Non-null exactly while a custom view is attached, which also makes onShowCustomView refuse a
     * second one.
     */
    private View customView;
    private FileChooserLauncher fileChooser;
    private Context context;

    public BrowserChromeClient(Context context) {
        fileChooser = new FileChooserLauncher(context, this);
        this.context = context;
    }

    /**
     * Enabling sets immersive, layout-behind-bars flags on the view and FLAG_FULLSCREEN on the
     * window; disabling clears the view's UI flags to 0 and removes the window flag.
     */
    public static void setFullScreen(Activity activity, boolean enabled, View customVideoView) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (customVideoView != null) {
            customVideoView.setSystemUiVisibility(enabled ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        }
        if (enabled) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // Flag edits on winParams reach the window only through setAttributes.
        window.setAttributes(winParams);
    }

    private boolean isActivityFinishing() {
        // Returns false for a non-Activity context, so the JS dialog callbacks then fall through
        // to the default handling.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * Overridable conversion that FileChooserLauncher uses for the camera output file.
     */
    protected Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    public File createImageFile() {
        String path = Environment.getExternalStorageDirectory() + File.separator + StringDecryptor.decrypt("", "");
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdir creates only the final directory level, so the external storage root must
            // already exist.
            folder.mkdir();
        }
        // The current time in the name gives each call a new name unless two calls share a
        // millisecond; the file itself is not created here.
        String name = String.format(StringDecryptor.decrypt("", ""), System.currentTimeMillis());
        return new File(path, name);
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Geolocation hook; returning false denies every origin unless a subclass overrides it.
     */
    protected boolean isUrlAllowed(String url) {
        return false;
    }

    /**
     * When false, a capture request for the first accept type launches a camera app; when true,
     * that request returns without launching anything.
     */
    protected boolean isCaptureAllowed() {
        return false;
    }

    /**
     * Requires an Activity context; the decor view is used as a FrameLayout so custom views can
     * cover the whole window.
     */
    protected FrameLayout getDecorView() {
        return (FrameLayout) ((Activity) context).getWindow().getDecorView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = StringDecryptor.decrypt("", "") + consoleMessage.message() + " " + consoleMessage.sourceId() + StringDecryptor.decrypt("", "") + consoleMessage.lineNumber();
        // TIP, LOG and DEBUG go to debug level, WARNING to warn and ERROR to error; any other
        // level is not logged.
        switch (consoleMessage.messageLevel()) {
            case TIP:
                Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + message);
                break;
            case LOG:
                Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + message);
                break;
            case WARNING:
                Log.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + message);
                break;
            case ERROR:
                Log.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + message);
                break;
            case DEBUG:
                Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + message);
        }
        // Returning true marks the message handled, so WebView does not log it again.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
             GeolocationPermissions.Callback callback) {
        // The third argument false keeps the decision unretained, so the same origin is asked
        // again on its next request.
        callback.invoke(origin, isUrlAllowed(origin), false);
    }

    @Override
    public void onHideCustomView() {
        if (customView != null) {
            // The cast holds because customView is only set in onShowCustomView's Activity branch.
            Activity activity = (Activity) context;
            getDecorView().removeView(customView);
            setFullScreen(activity, false, customView);
            customView = null;
            if (customViewCallback != null) {
               customViewCallback.onCustomViewHidden();
            }
            // Orientation goes back to portrait to undo the landscape switch made when the view
            // was shown.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true claims the event, so no default dialog is attempted on a finishing
        // Activity; the other JS dialog callbacks below follow the same rule.
        if (isActivityFinishing()) {
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(final WebView view, String url, String message,
             final JsResult result) {
        if (isActivityFinishing()) {
            return true;
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (isActivityFinishing()) {
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
             JsPromptResult result) {
        if (isActivityFinishing()) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second request while one is showing is refused at once by reporting it hidden, and
        // super is skipped.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        // For a non-Activity context nothing is attached and customView stays null, so a later
        // onHideCustomView does only the super call.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            getDecorView().addView(view, FULL_SCREEN_PARAMS);
            customView = view;
            this.customViewCallback = customViewCallback;
            setFullScreen(activity, true, view);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the version check so the launcher holds the latest array callback for this
        // request.
        fileChooser.setUploadCallbackArray(filePathCallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean capture = fileChooserParams.isCaptureEnabled();
            // Null is passed for the single-Uri callback because the array callback was just
            // registered.
            this.fileChooser.openFileChooser(null, acceptTypes, capture);
        }
        // Returning true tells WebView the app has taken over filePathCallback.
        return true;
    }

}
