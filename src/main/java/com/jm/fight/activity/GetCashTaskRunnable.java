/*
 * Shows a GetCashTaskDialog for one GetCashTaskBean on the host's activity, first dismissing any
 * dialog already stored in taskDialog so at most one is referenced, and keeps the new dialog there
 * for GetCashDismissListener to clear.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.bean.GetCashTaskBean;
import com.jm.fight.mi.util.Util;

class GetCashTaskRunnable implements Runnable {
    final GetCashTaskBean cashTask;
    final WithdrawCallback3 host;

    GetCashTaskRunnable(WithdrawCallback3 withdrawCallback3, GetCashTaskBean cashTaskBean) {
        host = withdrawCallback3;
        cashTask = cashTaskBean;
    }

    @Override
    public void run() {
        try {
            if (host.activity.taskDialog != null) {
                host.activity.taskDialog.dismiss();
                host.activity.taskDialog = null;
            }
            host.activity.taskDialog = Util.showGetCashTaskDialog(host.activity, cashTask, new GetCashDismissListener(this));
        } catch (Exception e) {
        }
    }
}
