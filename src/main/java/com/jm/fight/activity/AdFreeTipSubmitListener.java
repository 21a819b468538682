/*
 * Receives the ad-free tip dialog's dismiss, ok and cancel events on behalf of the main screen,
 * keeping the reward-ad listener it was built with.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.AdFreeTipDialog;

class AdFreeTipSubmitListener implements AdFreeTipDialog.OnSubmitListener {

    final MainActivity.RewardAdListener mainListener;

    AdFreeTipSubmitListener(MainActivity.RewardAdListener listener) {
        this.mainListener = listener;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onOk() {
    }

    @Override
    public void onCancel() {

    }
}
