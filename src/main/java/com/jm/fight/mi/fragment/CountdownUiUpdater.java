/*
 * One countdown tick run on the UI thread: it shows the remaining wait on the disabled video
 * button and decrements it. At zero, it stops the timer, enables the button and refetches welfare
 * data.
 */
package com.jm.fight.mi.fragment;

class CountdownUiUpdater implements Runnable {

    final WelfareCountdownTimerTask timerTask;

    CountdownUiUpdater(WelfareCountdownTimerTask theTimerTask) {
        this.timerTask = theTimerTask;
    }

    @Override
    public void run() {
        /**
         * These refreshing have to run in UI thread.
         */
        if (timerTask.fragment.waitSeconds > 0) {
            timerTask.fragment.videoButton.setEnabled(false);
            // The seconds are padded to two digits, so 9 shows as "00:09" and 45 shows as "00:45".
            if(timerTask.fragment.waitSeconds>=10)
            {
                timerTask.fragment.videoButton.setText("00:"+timerTask.fragment.waitSeconds);
            }else
            {
                timerTask.fragment.videoButton.setText("00:0"+timerTask.fragment.waitSeconds);
            }
            timerTask.fragment.waitSeconds--;
        } else {
            if (timerTask.fragment.waitTimer != null) {
                // Cancelling stops future ticks, and purge clears cancelled tasks from the timer
                // queue.
                timerTask.fragment.waitTimer.cancel();
                timerTask.fragment.waitTimer.purge();
            }
            timerTask.fragment.videoButton.setEnabled(true);
            //On reaching zero, refresh the welfare data.
            timerTask.fragment.fetchWelfareData();

        }
    }
}
