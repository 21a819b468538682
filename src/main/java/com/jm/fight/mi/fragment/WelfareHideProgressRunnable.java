package com.jm.fight.mi.fragment;

import android.view.View;

/**
 * Hides the progress view when posted.
 */
class WelfareHideProgressRunnable implements Runnable {
    final WelfareFragment fragment;

    WelfareHideProgressRunnable(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void run() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
