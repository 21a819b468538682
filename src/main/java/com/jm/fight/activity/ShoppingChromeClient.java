/*
 * WebChromeClient for the shopping web view. It shows JavaScript alerts as native dialogs, mirrors
 * load progress into the progress bar and logs page titles.
 */
package com.jm.fight.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShoppingChromeClient extends WebChromeClient {
    final ShoppingActivity activity;

    ShoppingChromeClient(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message)
                .setPositiveButton("确定", null);
        b.setCancelable(false);
        b.create().show();
        // Confirmed right away, so the page script continues before the user taps the button.
        result.confirm();
        // true tells the WebView the alert is handled and its own dialog must not appear.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);//设置进度值
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //获取标题
        Log.i("tavin", "网页标题:" + title);
    }
}
