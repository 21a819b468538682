/*
 * Keeps every link in the sign-in page inside the same WebView by loading it there and returning
 * true so no outside handler opens it.
 */
package com.jm.fight.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SignWebViewClient extends WebViewClient {
    final SignWebviewActivity activity;

    SignWebViewClient(SignWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
