/*
 * Chrome client for the search WebView. JavaScript alerts become a native dialog with one confirm
 * button; progress and title callbacks do nothing beyond super.
 */
package com.jm.fight.mi.fragment;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView客户端监听器
 */
class SearchWebChromeClient extends WebChromeClient {
    final SearchFragment searchFragment;

    SearchWebChromeClient(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message).setPositiveButton("确定", null);
        builder.setCancelable(false);
        builder.create().show();
        // confirm() is called right after the dialog is shown, so the page continues without
        // waiting for the button. Returning true marks the alert as handled.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.searchFragment.webView.getVisibility();
    }
}
