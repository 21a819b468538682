/*
 * Opens the detail page of a book tapped in the "more" list and then reports the click to
 * analytics. The list title read from the header view becomes part of the analytics label and
 * picks the click type.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class BookMoreItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookMoreActivity activity;

    BookMoreItemClickListener(BookMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checked first, so with no network neither the book page opens nor the click is reported.
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        // The position indexes activity.bookList directly, so the adapter must be showing that
        // same list.
        String href = String.format("http://books.example/index.php?s=/Index/info/id/%s.html", activity.bookList.get(position).getId());
        Util.go_to_book(activity, href, BookContentFragment.detailTab);

        String extra = Util.getUMExtra(Util.getSexText(), "" + Util.getBookId(href), "", Util.getPageTypeText(), "是");
        String topTitle = Util.getText(activity.headerView, R.id.txt_title);
        int umType = Util.getUMType_click_point(topTitle);
        // For example, a header title "X" is reported under the label "更多X", with the type that
        // getUMType_click_point derives from "X".
        Util.umengActivityDuration(0, "更多" + topTitle, umType, extra, -1);
    }
}
