/*
 * Supplies the recharge web view's browser hooks: JavaScript alerts become native dialogs, and the
 * title bar follows the page title while the web view is visible.
 */
package com.jm.fight.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qq.e.R;

class RechargeChromeClient extends WebChromeClient {

    final RechargeActivity activity;

    RechargeChromeClient(RechargeActivity activity) {

        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress) {

    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message).setPositiveButton("确定", null);
        b.setCancelable(false);
        b.create().show();
        // The result is confirmed right away, so the page script resumes without waiting for the
        // button; returning true tells WebView the alert was handled.
        result.confirm();
        return true;
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (activity.webView.getVisibility() == View.VISIBLE) {
            activity.titleText.setText(title);

        } else {
            String name = activity.getResources().getString(R.string.app_name);
            activity.titleText.setText(name);
        }
    }

}
