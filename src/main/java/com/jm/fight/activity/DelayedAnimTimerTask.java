/*
 * Timer task that moves its work to the UI thread, because Timer runs tasks on a background thread
 * and views must be changed on the UI thread.
 */
package com.jm.fight.activity;

import java.util.TimerTask;

/**
 * 功能描述：定时任务
 */
class DelayedAnimTimerTask extends TimerTask {

    final InviteFriendsActivity activity;

    DelayedAnimTimerTask(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new DelayedAnimRunnable(this));
    }
}
