/*
 * Page-event listener for the web screen. A load error reports the network as down. A page start
 * shows a half-dimmed loading dialog. A page finish reports the network as up and records history.
 */
package com.jm.fight.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.web.WebPageListener;

class WebCanBackViewClient implements WebPageListener {
    final WebCanBackActivity activity;

    WebCanBackViewClient(WebCanBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryUpdate(WebView view, String url, boolean isReload) {
    }

    @Override
    public boolean shouldOverrideLoad(WebView view, String url) {
        // Returns true only for http and https URLs and false for any other scheme.
        return url.startsWith("http:") || url.startsWith("https:");
    }

    @Override
    public void onPageError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.onNetworkChecked(false);
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        // The loading dialog is skipped while the txt_go_to_third_net view is visible.
        if (!Util.isVisibility(this.activity.rootView, R.id.txt_go_to_third_net)) {
            LoadingDialogUtils.showLoadingDialog(this.activity,0.5f);
        }
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        this.activity.onNetworkChecked(true);
        // recordHistory gets the title the chrome client saved as lastUrl, together with the
        // finished URL.
        this.activity.recordHistory(this.activity.lastUrl, url);
        // If image loading was switched off, it is switched back on after a page finishes.
        if (!this.activity.webView.getSettings().getLoadsImagesAutomatically()) {
            this.activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }
}
