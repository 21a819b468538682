/*
 * Receives the page events that ListenerWebViewClient forwards from a WebView.
 */
package com.jm.fight.mi.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebView Page 监听
 */
public interface WebPageListener {

    void onHistoryUpdate(WebView view, String url, boolean isReload);

    void onPageFinish(WebView view, String url);

    void onPageStart(WebView view, String url, Bitmap favicon);

    /**
     * When called from ListenerWebViewClient, errCode is always -1 and both strings are empty.
     */
    void onPageError(WebView view, int errCode, String description, String failUrl);

    /**
     * Return true to let the WebView load the URL; false blocks it.
     */
    boolean shouldOverrideLoad(WebView view, String url);

}
