/*
 * Holds the welfare fragment; GONE also drops the layout from the layout pass, not just from view.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

/**
 * Hides the coin animation layout when posted.
 */
class WelfareHideProgressRunnable implements Runnable {
    final WelfareFragment fragment;

    WelfareHideProgressRunnable(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void run() {
        this.fragment.coinsAnimationLayout.setVisibility(View.GONE);
    }
}
