/*
 * Runnable posted to the UI thread after the sign dialog's video choice; it asks AdManager to show
 * the rewarded video with argument 2.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.ad.AdManager;

class WatchVideoRewardTask implements Runnable {
    final SignGetCoinListener listener;

    WatchVideoRewardTask(SignGetCoinListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdManager.getInstance().showRewardedVideo2((byte) 2);
    }
}
