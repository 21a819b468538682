/*
 * Clears the activity's taskDialog when the cash-task dialog closes, reaching the activity through
 * GetCashTaskRunnable and WithdrawCallback3.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetCashTaskDialog;
import com.jm.fight.mi.util.Util;

class GetCashDismissListener implements GetCashTaskDialog.OnSubmitListener {
    final GetCashTaskRunnable host;

    GetCashDismissListener(GetCashTaskRunnable runnable) {
        host = runnable;
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onDismiss() {
        // Only an amount exactly equal to 0.3 reports the time elapsed since startTime, then
        // restarts that timer.
        if (host.host.amount == 0.3) {
            Util.umengActivityDuration(host.host.activity.startTime, "更多", 20022, "", -1);
            host.host.activity.startTime = System.currentTimeMillis();
        }
        host.host.activity.taskDialog = null;
    }
}
