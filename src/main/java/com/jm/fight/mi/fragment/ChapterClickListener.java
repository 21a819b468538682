/*
 * Opens the reading page for the tapped chapter of the fragment's book and logs the tap as
 * analytics event 40028. When the network is down it only shows a toast.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class ChapterClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookContentFragment fragment;

    ChapterClickListener(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        // position indexes fragment.chapters, so the adapter data must match that list. The
        // chapter's sort value, not its position, picks the page to open.
        int sort = fragment.chapters.get(position).getSort();
        Util.go_to_book_page(fragment.getActivity(), fragment.bookId, sort);
        String pageTypeText = com.jm.fight.mi.util.Util.getPageTypeText();
        Util.umengActivityDuration(0L, "书籍详情页目录", 40028, Util.getUMExtra("", fragment.bookId + "", sort + "", pageTypeText, ""), -1);
    }
}
