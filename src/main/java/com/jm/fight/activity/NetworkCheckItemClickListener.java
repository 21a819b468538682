/*
 * Handles row taps in the money ranking list by showing a network-error toast when Util reports
 * the network broken; with a working network, a tap does nothing.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class NetworkCheckItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MoneyRankingListActivity activity;

    NetworkCheckItemClickListener(MoneyRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()){
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
        }
    }
}
