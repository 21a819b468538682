/*
 * Row click handler for the withdrawal record list. It only checks connectivity: it shows a
 * network-error toast when Util reports the network broken, and otherwise does nothing.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class WithdrawItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final WithdrawRecordActivity activity;
    WithdrawItemClickListener(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
        }
    }
}
