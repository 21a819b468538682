/*
 * Sends the daily sign-in request when the coin dialog is submitted; dismissing the dialog does
 * nothing.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetCoinDialog;

class SignCoinSubmitListener implements GetCoinDialog.OnSubmitListener {
    final SignWebviewActivity activity;

    SignCoinSubmitListener(SignWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        activity.requestDailySign();
    }

    @Override
    public void onDismiss() {

    }
}
