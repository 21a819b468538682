/*
 * Listens to the main screen's GetCashDialog; when the dialog is dismissed it sends the user on to
 * the withdraw screen through Util.go_to_withdraw_activity with 0.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetCashDialog;
import com.jm.fight.mi.util.Util;

class MainCashDialogListener implements GetCashDialog.OnSubmitListener {
    final MainActivity activity;

    MainCashDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onDismiss() {
        //去提现页
        Util.go_to_withdraw_activity(activity, 0);
    }
}
