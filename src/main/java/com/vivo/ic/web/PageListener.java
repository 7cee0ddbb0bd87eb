/*
 * Callbacks the host implements for page start, finish, error, progress and title, plus two hooks
 * whose boolean results decide URL interception and loading override.
 */
package com.vivo.ic.web;

import android.webkit.WebView;

/**
 * 页面加载状态的回调, 由宿主实现
 */
public interface PageListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    boolean interceptUrl(String url);

    boolean overrideUrlLoading(WebView view, String url);
}
