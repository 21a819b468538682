/*
 * Runs on the timer thread and hands each tick to the UI thread as a VerifyCodeCountdownTask,
 * because the views must be changed there.
 */
package com.jm.fight.activity;

import java.util.TimerTask;

class VerifyCodeTimerTask extends TimerTask {
    final VerificationCodeActivity activity;

    VerifyCodeTimerTask(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new VerifyCodeCountdownTask(this));
    }
}
