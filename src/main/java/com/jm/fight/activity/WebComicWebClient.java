/*
 * Page listener for the web comic screen: it shows a loading dialog while pages load, dismisses it
 * on finish or error, and decides which links the activity handles itself.
 */
package com.jm.fight.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.web.WebPageListener;
import com.jm.fight.mi.util.Util;

class WebComicWebClient implements WebPageListener {
    final WebComicActivity activity;

    WebComicWebClient(WebComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        LoadingDialogUtils.showLoadingDialog(activity,0.5f);
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        activity.dismissLoading(true);
        // Image loading is switched on only once a page has finished, and only if the settings had
        // it off.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dismissLoading(false);
    }

    @Override
    public boolean shouldOverrideLoad(WebView view, String url) {
        // http and https links containing the withdraw or charge query go to native screens and
        // return false; any other web link returns true. For example, a link with ?s=Index/charge
        // in it closes the loading dialog and opens recharge with the full URL.
        if (url.startsWith("http:")
                || url.startsWith("https:")) {
            //拦截提现
            if (url.contains("?s=Index/withdraw")) {
                activity.dismissLoading(false);
                Util.go_to_withdraw_activity(activity, 0);
                return false;
            }
            else if (url.contains("?s=Index/charge")) {
                activity.dismissLoading(false);
                Util.go_to_recharge_result(activity, url);
                return false;
            }
            else {
                return true;
            }
        } else {
            // Any other scheme is handed to the system as an ACTION_VIEW intent; if no app can
            // handle it, startActivity throws and the error is only logged.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void onHistoryUpdate(WebView view, String url, boolean isReload) {

    }
}
