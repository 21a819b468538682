/*
 * Plays the exit animation on the activity's roll tip view, then after 1000 ms posts
 * TextSwitchRunnable to change the shown text.
 */
package com.jm.fight.activity;

import android.os.Handler;

/**
 * 功能描述：定时任务延迟启动任务
 */
class AnimationStartRunnable implements Runnable {
    final InviteFriendsTimerTask parent;

    AnimationStartRunnable(InviteFriendsTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.rollTipView.startAnimation(this.parent.activity.createExitAnimation());
        // new Handler() binds to the calling thread's looper, which is the UI thread here because
        // InviteFriendsTimerTask posts this runnable with runOnUiThread.
        new Handler().postDelayed(new TextSwitchRunnable(this), 1000);
    }
}
