/*
 * Keeps link navigation inside the activity's WebView: each requested URL is loaded into the same
 * view, and returning true stops the default handling.
 */
package com.jm.fight.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadingWebViewClient extends WebViewClient {
    final WebviewActivity activity;

    UrlLoadingWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
