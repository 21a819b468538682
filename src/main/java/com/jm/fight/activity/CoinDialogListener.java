/*
 * Reacts to the coin-reward dialog closing: the activity's coin animation starts at once, and the
 * coin sound follows 500 ms later through a Handler bound to the calling thread's looper.
 */
package com.jm.fight.activity;

import android.os.Handler;

import com.jm.fight.mi.dialog.GetCoinDialog;

class CoinDialogListener implements GetCoinDialog.OnSubmitListener {
    final GetCoinCallback owner;

    CoinDialogListener(GetCoinCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onDismiss() {
        owner.activity.startCoinAnimation();
        new Handler().postDelayed(new MediaPlayRunnable(this), 500);
    }
}
