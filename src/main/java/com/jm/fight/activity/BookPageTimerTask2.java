/*
 * On each timer run, sends a pooled message with what = 3 to the reading activity's handler, and
 * skips the send while the handler is null.
 */
package com.jm.fight.activity;

import android.os.Message;

import java.util.TimerTask;

class BookPageTimerTask2 extends TimerTask{
    final BookPageActivity activity;
    BookPageTimerTask2(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 3;
        if (activity.mHandler != null){
            activity.mHandler.sendMessage(message);
        }
    }
}
