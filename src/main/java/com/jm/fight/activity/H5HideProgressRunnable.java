package com.jm.fight.activity;

import android.view.View;

/**
 * Hides the coin animation layout on the H5 game screen when run.
 */
class H5HideProgressRunnable implements Runnable {
    final H5GameActivity activity;

    H5HideProgressRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.coinsAnimationLayout.setVisibility(View.GONE);
    }
}
