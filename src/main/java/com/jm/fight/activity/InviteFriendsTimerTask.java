/*
 * Timer task that posts AnimationStartRunnable to the UI thread, starting the roll tip exit
 * animation and the text switch that follows it.
 */
package com.jm.fight.activity;

import java.util.TimerTask;

/**
 * 功能描述：定时任务
 */
class InviteFriendsTimerTask extends TimerTask {

    final InviteFriendsActivity activity;

    InviteFriendsTimerTask(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AnimationStartRunnable(this));
    }
}
