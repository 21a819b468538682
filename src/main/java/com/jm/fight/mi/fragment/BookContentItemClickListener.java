/*
 * Holds a BookContentFragment and implements the adapter's item-click callback, whose body
 * performs no work when an item is tapped.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class BookContentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookContentFragment fragment;

    BookContentItemClickListener(BookContentFragment bookContentFragment) {
        this.fragment = bookContentFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }
}
