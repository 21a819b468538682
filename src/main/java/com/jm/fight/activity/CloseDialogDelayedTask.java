/*
 * Posted with a delay after the sign-in dialog closes; it reloads the welfare fragment's data and
 * swallows any exception raised while doing so.
 */
package com.jm.fight.activity;

class CloseDialogDelayedTask implements Runnable {
    final SignGetCoinListener listener;

    CloseDialogDelayedTask(SignGetCoinListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.listener.activity.welfareFragment.fetchWelfareData();
        } catch (Exception e) {
        }
    }
}
