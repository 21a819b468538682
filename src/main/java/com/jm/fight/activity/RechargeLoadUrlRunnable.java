package com.jm.fight.activity;

/**
 * Posted so the WebView loads activity.webUrl when the runnable runs.
 */
class RechargeLoadUrlRunnable implements Runnable {
    final RechargeActivity activity;

    RechargeLoadUrlRunnable(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(activity.webUrl);
    }
}
