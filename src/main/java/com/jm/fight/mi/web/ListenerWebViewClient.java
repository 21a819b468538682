/*
 * Forwards WebView page events to an optional WebPageListener and keeps an error code between
 * events. Once onReceivedError records a non-zero code, every later page start and finish is
 * reported as onPageError(view, -1, "", "") until resetError() clears it. SSL errors cancel the
 * load. URL loading is blocked when the listener's shouldOverrideLoad returns false. With no
 * listener set, every event only reaches the default WebViewClient behaviour.
 */
package com.jm.fight.mi.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ListenerWebViewClient extends WebViewClient {
    /**
     * 0 means no error has been seen; any other value is the last code passed to onReceivedError.
     */
    public int errorCode = 0;
    WebPageListener listener;

    public void resetError() {
        if (errorCode != 0) {
            errorCode = 0;
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (listener != null) {
            listener.onHistoryUpdate(view, url, isReload);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The start and finish callbacks share this test, so one error turns both into error
        // reports for every following page.
        if (errorCode == 0) {
            if (listener != null) {
                listener.onPageFinish(view, url);
            }
        }else{
            if (listener != null) {
                // The real code, description and URL are not passed on; the listener always
                // receives -1 and empty strings.
                listener.onPageError(view,-1,"","");
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (errorCode == 0) {
            if (listener != null) {
                listener.onPageStart(view, url, favicon);
            }
        }else{
            if (listener != null) {
                listener.onPageError(view,-1,"","");
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.errorCode = errorCode;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler means pages with certificate errors are not loaded, and the
        // listener is not told about it here.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener's answer is inverted: false stops the WebView from loading the URL, and
        // true falls through to the default handling.
        if (listener != null && !listener.shouldOverrideLoad(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void setListener(WebPageListener listener) {
        this.listener = listener;
    }
}
