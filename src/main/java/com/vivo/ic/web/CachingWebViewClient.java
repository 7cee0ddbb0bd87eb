package com.vivo.ic.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import static com.nova.supergirl.StringDecryptor.decrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 支持缓存加载url的webclient
 */
public class CachingWebViewClient extends WebViewClient {

    private UrlHandler urlHandler;

    private JsBridgeHandler bridge;
    private PageListener listener;
    private Context context;

    public CachingWebViewClient(Context context, UrlHandler urlHandler, BridgeConfig webView) {
        this.context = context;
        this.urlHandler = urlHandler;
        bridge = createBridge();
        bridge.init(this.context, webView);
        bridge.setRegistry(this.urlHandler);
        if (urlHandler != null) {
            urlHandler.setClient(this);
        }
    }

    private InputStream compressBitmap(Bitmap bm, int quality, String url) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(getCompressFormat(url), quality, baos);
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isBm;
    }

    protected 
    Bitmap.CompressFormat getCompressFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }

    protected Bitmap loadBitmap(String url, String method, Map<String, String> headers) {
        return null;
    }

    protected JsBridgeHandler createBridge() {
        return new JsBridgeHandler() {
            @Override
            public void p(String json, String callbackId) {

            }

            @Override
            public void q(String json, String callbackId) {

            }

        };
    }

    final Object invokeBridge(String methodname, String json, String callbackId) {
        if (TextUtils.isEmpty(callbackId)) {
            callbackId = "";
        }
        try {
            Method method = bridge.getClass().getMethod(methodname, String.class, String.class);
            return method.invoke(bridge, json, callbackId);
        } catch (Exception e) {
            e.printStackTrace();
            // 结果返回
            bridge.sendResult(false, e.getMessage(), null);
        }
        return null;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }


    public static final Pattern intentPattern = Pattern.compile(decrypt("",""));

    private boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        if (activities == null || activities.size() == 0) {
            return false;
        }
        for (ResolveInfo info : activities) {
            IntentFilter filter = info.filter;
            if (filter == null) {
                continue;
            }
            //跳过不包含数据节点的过滤器
            if (filter.countDataAuthorities() == 0
                    || filter.countDataPaths() == 0) {
                continue;
            }
            //验证
            return true;
        }
        return false;
    }

    // Package names to use for known URL schemes.
    static final HashMap<String, String> schemeMap;

    static {
        schemeMap = new HashMap<String, String>() {{
            put(decrypt("",""), decrypt("",""));
            put(decrypt("",""), decrypt("",""));
            put(decrypt("",""), decrypt("",""));
            put(decrypt("",""), decrypt("",""));
        }};
    }

    final String getPackageForScheme(String url){
        try {
            String schemeString = Uri.parse(url).getScheme();
            HashMap<String,String> scheme = this.getSchemeMap();
            if (scheme.containsKey(schemeString)) {
               return scheme.get(schemeString);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    protected HashMap<String,String> getSchemeMap(){
       return schemeMap;
    }

    protected String getMimeType(String url, String method, Map<String, String> headers) {
        return decrypt("","");
    }

    protected String getEncoding(String url, String method, Map<String, String> headers) {
        return decrypt("","");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(decrypt("",""), decrypt("","") + errorCode);
        if (listener != null) {
            listener.onPageError(failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();    // 拒绝无效证书
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Bitmap bm = loadBitmap(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        if (bm != null) {
            String mime = getMimeType(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            String encoding = getEncoding(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            return new WebResourceResponse(mime, encoding, compressBitmap(bm, 100, request.getUrl().toString()));
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Bitmap bm = loadBitmap(url, null, null);
        if (bm != null) {
            String mime = getMimeType(url, null, null);
            String encoding = getEncoding(url, null, null);
            return new WebResourceResponse(mime, encoding, compressBitmap(bm, 100, url));
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(decrypt("",""), decrypt("","") + url);
        if (urlHandler != null && UriUtils.isUrlScheme(url)) {
            try {
                String s = java.net.URLDecoder.decode(url, decrypt("",""));
                urlHandler.setUrl(s);
                urlHandler.execute();
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (listener != null && listener.interceptUrl(url)) {
            // 打断url加载
            return true;
        }

        if (listener != null && listener.overrideUrlLoading(view, url)) {
            // 当前页面跳转, 不需要打开新的activity
            return true;
        }

        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Log.e(decrypt("",""), decrypt("","") + url + decrypt("","") + e.getMessage());
            return false;
        }

        // Links from web content may only open browsable activities
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        // URLs matching the pattern need an activity whose filter declares data authorities and paths
        if (intentPattern.matcher(url).matches() && !canHandleIntent(intent)) {
            return false;
        }

        // Check if target application can handle the intent
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return true;
        }

        // Try to start the activity.
        try {
            String packageName = getPackageForScheme(url);
            if (intent != null && !TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }

            if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                return true;
            }
        } catch (Exception ex) {
            Log.i(decrypt("",""), decrypt("",""));
        }
        return false;
    }
}
