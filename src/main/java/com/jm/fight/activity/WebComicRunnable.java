/*
 * Runnable that, when run, asks the AdManager singleton to show a rewarded video, passing the byte
 * value 3.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.ad.AdManager;

class WebComicRunnable implements Runnable {
    final WebComicActivity activity;

    WebComicRunnable(WebComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdManager.getInstance().showRewardedVideo2(((byte) 3));
    }
}
