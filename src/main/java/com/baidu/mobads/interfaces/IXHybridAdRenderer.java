/*
 * Renders into the app's WebView and may take over its URL loads.
 */
package com.baidu.mobads.interfaces;

import android.webkit.WebView;

public interface IXHybridAdRenderer {
    void setCustomerWebView(WebView webView);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
