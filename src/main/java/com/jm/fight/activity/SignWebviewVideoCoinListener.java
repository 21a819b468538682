/*
 * Connects GetVideoCoinDialog's buttons to SignWebviewActivity. The coin button starts the daily
 * sign request, and the video coin button posts VideoCoinRunnable to the UI thread.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetVideoCoinDialog;

/**
 * 金币弹窗按钮监听
 */
class SignWebviewVideoCoinListener implements GetVideoCoinDialog.OnSubmitListener {

    final SignWebviewActivity activity;

    SignWebviewVideoCoinListener(SignWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetCoin() {
        activity.requestDailySign();
    }

    @Override
    public void onGetVideoCoin() {
        activity.runOnUiThread(new VideoCoinRunnable(this));
    }
}
