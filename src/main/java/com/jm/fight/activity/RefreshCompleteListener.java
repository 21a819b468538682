package com.jm.fight.activity;

import android.view.View;

import com.jm.fight.mi.util.Util;

/**
 * When the splash ad completes, this moves on from the launch screen (see jumpToNext).
 */
class RefreshCompleteListener implements Util.CallBackListener {
    final WelcomeCallback owner;

    RefreshCompleteListener(WelcomeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(View v) {
        owner.host.jumpToNext();
    }
}
