/*
 * Runs on a TimerTask thread and, each time it fires, posts a message with what = 2 to the
 * activity's handler, skipping the post while that handler is null.
 */
package com.jm.fight.activity;

import android.os.Message;

import java.util.TimerTask;

class HandlerTickTask extends TimerTask{
    final BookPageActivity activity;

    HandlerTickTask(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 2;
        if (activity.mHandler != null) {
            activity.mHandler.sendMessage(message);
        }
    }
}
