/*
 * Child-click listener tied to a BookShelfFragment. Both of its callbacks have empty bodies and do
 * not call the superclass, so child clicks on its adapter produce no action.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

class BookShelfEmptyChildClickListener extends OnItemChildClickListener {
    final BookShelfFragment fragment;

    BookShelfEmptyChildClickListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }
}
