/*
 * Closes the recharge screen by finishing its activity when clicked.
 */
package com.jm.fight.activity;

import android.view.View;

class RechargeCloseListener implements View.OnClickListener{
    final RechargeActivity activity;
    RechargeCloseListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
