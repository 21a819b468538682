/*
 * Opens the detail page of a book tapped in a category list and then reports the click to
 * analytics. The detail URL is built from the tapped book's id, and the same URL is passed to
 * getBookId for the analytics extra.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class BookTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookGetBookTypeActivity activity;

    BookTypeItemClickListener(BookGetBookTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checked first, so with no network neither the book page opens nor the click is reported.
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        String url = String.format("http://books.example/index.php?s=/Index/info/id/%s.html", activity.bookList.get(position).getId());
        Util.go_to_book(activity, url, BookContentFragment.detailTab);

        String extra = Util.getUMExtra("", "" + Util.getBookId(url), "", Util.getPageTypeText(), "");
        // The label is the page type text followed by "分类", always with click type 40023.
        Util.umengActivityDuration(0, Util.getPageTypeText() + "分类", 40023, extra, -1);
    }
}
