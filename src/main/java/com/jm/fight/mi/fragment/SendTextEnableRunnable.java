/*
 * Posted task that shows or hides the activity's send box according to Config's comic send-text
 * setting. It requires the host to be a BookPageActivity; otherwise the exception is logged.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.util.Config;

class SendTextEnableRunnable implements Runnable {
    final BookPageComicFragment fragment;
    SendTextEnableRunnable(BookPageComicFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try {
            ((BookPageActivity) fragment.getActivity()).showSendBox(Config.isBookComicsSendTextEnable());
        }catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }
}
