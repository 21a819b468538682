/*
 * When the bind-user-info dialog is submitted, opens SettingActivity and finishes
 * WithdrawActivity, so Back from settings does not return to the withdraw screen.
 */
package com.jm.fight.activity;

import android.content.Intent;

import com.jm.fight.mi.dialog.BindUserInfoDialog;

class WithdrawSubmitListener implements BindUserInfoDialog.OnSubmitListener {
    final WithdrawActivity activity;

    WithdrawSubmitListener(WithdrawActivity withdrawActivity) {
        activity = withdrawActivity;
    }

    @Override
    public void onSubmit() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
