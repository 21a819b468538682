/*
 * Chrome client for the web screen: it shows page alerts as native dialogs, hands full-screen
 * video views and their callback to the activity, and keeps the title bar in step with the page.
 */
package com.jm.fight.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qq.e.R;

class WebCanBackChromeClient extends WebChromeClient {
    final WebCanBackActivity activity;

    WebCanBackChromeClient(WebCanBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is confirmed at once, not when OK is tapped, so the page's script goes on
        // while the dialog is still open; returning true suppresses WebView's own dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message).setPositiveButton("确定", null);
        b.setCancelable(false);
        b.create().show();
        result.confirm();
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        this.activity.videoCallback = callback;
        this.activity.onFullVideoShow(view);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        this.activity.showNormalLayout();
        super.onHideCustomView();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The page title is saved in lastUrl, which the view client later passes to recordHistory.
        // The title bar shows the title only while the WebView is visible, and the app_name string
        // otherwise.
        this.activity.lastUrl = title;
        super.onReceivedTitle(view, title);
        if (this.activity.webView.getVisibility() == View.VISIBLE) {
            this.activity.titleView.setText(title);
        } else {
            this.activity.titleView.setText(this.activity.getResources().getString(R.string.app_name));
        }
    }
}
