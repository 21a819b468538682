package com.jm.fight.activity;

import android.view.View;

import com.jm.fight.mi.util.Util;

/**
 * When the callback completes, this reloads the friends list through the owner's activity.
 */
class RefreshCompleteListener implements Util.CallBackListener {
    final WelcomeCallback owner;

    RefreshCompleteListener(WelcomeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(View v) {
        owner.activity.loadFriends();
    }
}
