/*
 * Forwards a completed callback to activityHolder.host.jumpToNext and ignores the view it
 * receives.
 */
package com.jm.fight.activity;

import android.view.View;

import com.jm.fight.mi.util.Util;

class WelfareCompleteCallback implements Util.CallBackListener {
    final WelcomeCallback activityHolder;

    WelfareCompleteCallback(WelcomeCallback activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onComplete(View target) {
        activityHolder.host.jumpToNext();
    }
}
