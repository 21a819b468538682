/*
 * Chrome client for the web comic screen: it swaps between the normal layout and full-screen
 * video, shows JavaScript alerts as native dialogs and sets the title bar text.
 */
package com.jm.fight.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qq.e.R;

class WebComicChromeClient extends WebChromeClient {
    final WebComicActivity activity;

    WebComicChromeClient(WebComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideCustomView() {
        activity.showNormalLayout();
        super.onHideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * Shows the message in a non-cancelable dialog with a 确定 button, confirms the JsResult at once
     * so the page script goes on without waiting for the tap, and returns true so the WebView
     * shows no alert of its own.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message).setPositiveButton("确定", null);
        b.setCancelable(false);
        b.create().show();
        result.confirm();
        return true;
    }

    /**
     * The page title is used only while the WebView is visible; otherwise the app_name string from
     * the com.qq.e resources is shown.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.webView.getVisibility() == View.VISIBLE) {
            activity.titleView.setText(title);
        } else {
            String app_name = activity.getResources().getString(R.string.app_name);
            activity.titleView.setText(app_name);
        }
    }

    /**
     * The callback is kept on the activity before the full-screen view is shown.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.videoCallback = callback;
        activity.onFullVideoShow(view);
        super.onShowCustomView(view, callback);
    }
}
