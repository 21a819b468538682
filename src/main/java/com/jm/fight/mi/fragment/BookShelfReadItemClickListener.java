/*
 * Item-click handler for the local read-history list. In selection mode it toggles an item's btype
 * between "-2" and "-1" and redraws the row. Otherwise, when the network is available, it opens
 * the book at the saved chapter. It then reports the open through Util.umengActivityDuration with
 * the book and chapter ids.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class BookShelfReadItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookShelfFragment fragment;

    BookShelfReadItemClickListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (!this.fragment.isDeleteIconVisible()) {
            if (this.fragment.localHistoryItems.get(position).getBtype().equals("-2")) {
                this.fragment.localHistoryItems.get(position).setBtype("-1");
            } else {
                this.fragment.localHistoryItems.get(position).setBtype("-2");
            }
            this.fragment.localHistoryAdapter.notifyItemChanged(position);
        } else if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
        } else {
            // anid and chaps are parsed with Integer.valueOf; a non-numeric value throws
            // NumberFormatException before anything opens.
            int bookId = Integer.valueOf(this.fragment.localHistoryItems.get(position).getAnid()).intValue();
            int chapter = Integer.valueOf(this.fragment.localHistoryItems.get(position).getChaps()).intValue();
            Util.go_to_book_page_result(this.fragment.getActivity(), bookId, chapter, 18);
            String pageTypeText = Util.getPageTypeText();
            // The analytics extra carries the same book and chapter ids as strings, plus the
            // current page type text.
            Util.umengActivityDuration(0L, "书架历史记录", 40026, Util.getUMExtra("", bookId + "", chapter + "", pageTypeText, ""), -1);
        }
    }
}
