/*
 * Runs on the UI thread for DelayedAnimTimerTask. It fades out the activity's submit view, then
 * after 1000 ms posts SecondAnimRunnable, which fades it back in.
 */
package com.jm.fight.activity;

import android.os.Handler;

/**
 * 功能描述：第一次延迟做动画
 */
class DelayedAnimRunnable implements Runnable {
    final DelayedAnimTimerTask parent;

    DelayedAnimRunnable(DelayedAnimTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.submitView.startAnimation(this.parent.activity.createFadeOutAnimation());
        new Handler().postDelayed(new SecondAnimRunnable(this), 1000);
    }
}
