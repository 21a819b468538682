/*
 * On each timer tick, posts a message with what = 1 to the book page activity's handler, and skips
 * the send while that handler is null.
 */
package com.jm.fight.activity;

import android.os.Message;

import java.util.TimerTask;

class BookPageTimerTask extends TimerTask {
    final BookPageActivity activity;

    BookPageTimerTask(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 1;
        if (this.activity.mHandler != null) {
            this.activity.mHandler.sendMessage(msg);
        }
    }
}
