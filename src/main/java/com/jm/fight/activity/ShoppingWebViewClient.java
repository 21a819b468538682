/*
 * WebViewClient for the shopping page. It shows the progress bar while a page loads and records
 * each started URL in gameName. URLs are routed by substring: index or novel pages close the
 * activity, the login page opens the login flow and a book info page opens the app's book detail
 * screen.
 */
package com.jm.fight.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class ShoppingWebViewClient extends WebViewClient {
    final ShoppingActivity activity;

    ShoppingWebViewClient(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.gameName = url;
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // These URLs close the activity but still fall through to the super call below instead of
        // returning true.
        if (url.contains("s=/Index/novel.") || url.contains("s=/Index/index.")
                || url.contains("m=&c=Index&a=index") || url.contains("m=&c=Index&a=novel")) {
            activity.finish();
        } else if (url.contains("/index.php?s=/Pub/login.html")){// 跳转到登陆页面
            ActivityStack.getInstance().startLogin(activity, true);
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }else if (url.contains("s=/Index/info/id/")) {
            Util.go_to_book(activity, url, BookContentFragment.detailTab);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
