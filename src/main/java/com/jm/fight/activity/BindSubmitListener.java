/*
 * Stores the withdrawal amount and type chosen before the bind-account dialog opened, and on
 * submit passes them to the activity's coin withdrawal request.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.BindUserInfoDialog;

class BindSubmitListener implements BindUserInfoDialog.OnSubmitListener {

        final WithdrawActivity activity;

        final String amount;

        final int type;

        BindSubmitListener(WithdrawActivity activity, String amount, int type) {
            this.activity = activity;
            this.amount = amount;
            this.type = type;
        }

        @Override
        public void onSubmit() {
            activity.submitCoinWithdraw(amount, type);
        }
    }
