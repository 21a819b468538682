/*
 * Asks the invite screen for the reward tied to the code given at construction when the cash
 * dialog is submitted; dismissing the dialog does nothing.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetCashDialog;

class InviteCashSubmitListener implements GetCashDialog.OnSubmitListener {
    final String code;
    final InviteFriendsActivity activity;

    InviteCashSubmitListener(InviteFriendsActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSubmit() {
        activity.requestReward(code);
    }

    @Override
    public void onDismiss() {

    }
}
