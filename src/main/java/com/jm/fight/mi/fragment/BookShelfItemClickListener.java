/*
 * Opens a bookshelf entry's detail page when a row is tapped, but only while the network is up and
 * the fragment's isDeleteIconVisible() returns true. The tapped position picks the entry in the
 * fragment's collectItems, whose anid goes into the detail URL, and an analytics event is then
 * recorded.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class BookShelfItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    BookShelfItemClickListener(BookShelfFragment bookShelfFragment) {
        fragment = bookShelfFragment;
    }

    final BookShelfFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        if (fragment.isDeleteIconVisible()) {
            // The adapter position is used directly as an index into collectItems, so the
            // adapter's rows must stay in the same order and count as that list.
            String anid = fragment.collectItems.get(position).getAnid();
            String url = String.format("http://api.example/index.php?s=/Index/info/id/%s.html", anid);
            Util.go_to_book_result(fragment.getActivity(), url, BookContentFragment.detailTab, 18);
            // The book id in the analytics extras is read back out of the same detail URL that was
            // just opened.
            Util.umengActivityDuration(0, "书架收藏记录", 40027, Util.getUMExtra("", "" + Util.getBookId(url), "", Util.getPageTypeText(), ""), -1);
        }
    }
}
