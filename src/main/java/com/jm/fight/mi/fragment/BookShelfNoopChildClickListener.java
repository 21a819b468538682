/*
 * Child-click listener for a BookShelfFragment adapter that forwards each child click to the
 * superclass handler and takes no other action. Its simple-click callback has an empty body.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

class BookShelfNoopChildClickListener extends OnItemChildClickListener {
    final BookShelfFragment fragment;

    BookShelfNoopChildClickListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        super.onItemChildClick(baseQuickAdapter, view, position);
        view.getId();
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }
}
