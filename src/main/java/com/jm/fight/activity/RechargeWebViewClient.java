/*
 * Drives the recharge web page. A loading dialog covers each page load until it finishes or fails.
 * Payment app links are handed to the system, and requests to the payment host are reloaded with a
 * Referer header.
 */
package com.jm.fight.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.web.WebPageListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付的web
 */
class RechargeWebViewClient implements WebPageListener {

    final RechargeActivity activity;

    /**
     * Sent as the Referer header when payment-host URLs are loaded.
     */
    String homeUrl;


    RechargeWebViewClient(RechargeActivity activity) {
        this.activity = activity;
        this.homeUrl = "http://reader.example";
    }

    @Override
    public void onHistoryUpdate(WebView view, String url, boolean isReload) {

    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        LoadingDialogUtils.showLoadingDialog(activity, 0.5f);

    }

    @Override
    public void onPageError(WebView view, int errorCode, String description, String failingUrl) {
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public boolean shouldOverrideLoad(WebView view, String url) {
        try {
            // For these two app schemes, the link is opened through the main activity held by
            // ActivityStack, and the recharge activity's result is set to 200 with isPayed true
            // before any payment outcome is known.
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ActivityStack.getInstance().getMainActivity().startActivity(intent);
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPayed", true);
                data.putExtras(bundle);
                activity.setResult(200, data);
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Payment-host URLs are reloaded here with homeUrl as Referer; every other URL returns
        // true.
        if (url.contains("https://wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", homeUrl);
            view.loadUrl(url, extraHeaders);
            return false;
        }
        return true;
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        LoadingDialogUtils.closeLoadingDialog();
        // Once a page finishes, automatic image loading is switched on if the settings had it off,
        // and it stays on for later pages.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }
}
