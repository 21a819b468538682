/*
 * Page listener for the search WebView; only shouldOverrideLoad acts, and the other callbacks are
 * empty.
 */
package com.jm.fight.mi.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.jm.fight.mi.web.WebPageListener;
import com.jm.fight.mi.util.Util;

/**
 * WebView客户端监听器
 */
class SearchWebViewClient implements WebPageListener {
    final SearchFragment searchFragment;

    SearchWebViewClient(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean shouldOverrideLoad(WebView v, String url) {

        // When the view has history, the url opens on a separate web result screen, the search
        // page is loaded again and false is returned; otherwise true is returned.
        if (v.canGoBack()) {
            Util.go_to_web_canback_result(this.searchFragment.getActivity(), url, false);
            this.searchFragment.loadWebSearch();
            return false;
        }
        return true;
    }

    @Override
    public void onPageStart(WebView v, String url, Bitmap facIcon) {

    }

    @Override
    public void onPageFinish(WebView v, String url) {

    }

    @Override
    public void onPageError(WebView v, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onHistoryUpdate(WebView v, String url, boolean isReload) {

    }
}
