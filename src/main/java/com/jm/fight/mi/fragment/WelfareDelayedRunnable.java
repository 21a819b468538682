/*
 * Runnable that, when executed, asks the AdManager singleton to show a rewarded video with byte
 * argument 4.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.ad.AdManager;

class WelfareDelayedRunnable implements Runnable {
    final WelfareFragment fragment;

    WelfareDelayedRunnable(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void run() {
        AdManager.getInstance().showRewardedVideo2((byte) 4);
    }
}
