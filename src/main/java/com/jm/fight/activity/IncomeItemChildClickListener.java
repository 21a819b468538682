/*
 * Child-view click listener for the income list; neither handler changes any activity state.
 * onItemChildClick passes the click to the library base class, and onSimpleItemChildClick has an
 * empty body.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

class IncomeItemChildClickListener extends OnItemChildClickListener {

    final IncomeDetailActivity activity;

    IncomeItemChildClickListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        view.getId();
    }
}
