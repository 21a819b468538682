/*
 * Item click listener for the income list whose handler has an empty body, so tapping a row does
 * nothing.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class IncomeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final IncomeDetailActivity activity;

    IncomeItemClickListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
