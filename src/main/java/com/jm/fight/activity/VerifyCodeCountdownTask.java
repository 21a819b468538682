/*
 * Runs one countdown tick on the UI thread for the verification screen. While seconds remain, it
 * decrements countdown and shows the new value. At zero it cancels and purges the timer, shows the
 * resend prompt and re-enables the submit view.
 */
package com.jm.fight.activity;

import android.text.Html;

import com.jm.book.jinlinge.R;

class VerifyCodeCountdownTask implements Runnable {
    final VerifyCodeTimerTask countdownTask;

    VerifyCodeCountdownTask(VerifyCodeTimerTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        // With countdown at 3, the ticks show 2, 1 and 0, and the fourth tick finds 0 and ends the
        // countdown.
        if (countdownTask.activity.countdown > 0) {
            countdownTask.activity.countdown--;
            countdownTask.activity.timerView.setText(Html.fromHtml("没收到验证码？<font color=\"#9FFAB4\">" + countdownTask.activity.countdown + "</font>秒后重新发送"));
        } else {
            countdownTask.activity.timer.cancel();
            countdownTask.activity.timer.purge();
            countdownTask.activity.timerView.setText("没收到验证码？点击重新发送验证码");
            countdownTask.activity.submitView.setBackgroundResource(R.drawable.bg_cicle_green);
            countdownTask.activity.submitView.setTextColor(countdownTask.activity.getResources().getColor(R.color.white));
            countdownTask.activity.submitView.setEnabled(true);
        }
    }
}
