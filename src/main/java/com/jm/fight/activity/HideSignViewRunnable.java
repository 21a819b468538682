/*
 * Hides SignWebviewActivity's coin animation layout with GONE, so the layout also stops taking
 * space.
 */
package com.jm.fight.activity;

import android.view.View;

/**
 * 功能描述：隐藏金币动画布局
 */
class HideSignViewRunnable implements Runnable {
    final SignWebviewActivity activity;

    HideSignViewRunnable(SignWebviewActivity signWebviewActivity) {
        this.activity = signWebviewActivity;
    }

    @Override
    public void run() {
        activity.coinAnimLayout.setVisibility(View.GONE);
    }
}
