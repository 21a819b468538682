/*
 * Item-click handler for the read-history list. In selection mode it flips an item's btype marker
 * between "-2" and "-1" and redraws that row. Otherwise it opens the item's URL through
 * Util.go_to_web_canback_result.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.util.Util;

class BookShelfHistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookShelfFragment fragment;

    BookShelfHistoryItemClickListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A hidden delete icon marks selection mode, the same state in which the callbacks preset
        // btype to "-2".
        if (!this.fragment.isDeleteIconVisible()) {
            if (this.fragment.readHistoryItems.get(position).getBtype().equals("-2")) {
                this.fragment.readHistoryItems.get(position).setBtype("-1");
            } else {
                this.fragment.readHistoryItems.get(position).setBtype("-2");
            }
            this.fragment.readHistoryAdapter.notifyItemChanged(position);
            return;
        }
        Util.go_to_web_canback_result(this.fragment.getActivity(), this.fragment.readHistoryItems.get(position).getUrl(), true);
    }
}
