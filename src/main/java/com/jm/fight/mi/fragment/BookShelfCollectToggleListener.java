/*
 * Child-click listener for the collected-books adapter that toggles an item's selection marker
 * when its select area is tapped. The marker is kept in the item's create_time field and flips
 * between "-2" and "-1". Only the tapped row is redrawn.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jm.book.jinlinge.R;

class BookShelfCollectToggleListener extends OnItemChildClickListener {
    final BookShelfFragment fragment;

    BookShelfCollectToggleListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        super.onItemChildClick(baseQuickAdapter, view, position);
        if (view.getId() == R.id.select_relative) {
            // Any value other than "-2", including "-1", switches to "-2".
            if (this.fragment.collectItems.get(position).getCreate_time().equals("-2")) {
                this.fragment.collectItems.get(position).setCreate_time("-1");
            } else {
                this.fragment.collectItems.get(position).setCreate_time("-2");
            }
            this.fragment.collectAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Simple child clicks are ignored.
     */
    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }
}
