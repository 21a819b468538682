/*
 * Opens the detail page of a tapped book in the classify list, but refuses while the network is
 * down. It then reports the visit through Util with the page title and the type id derived from
 * that title.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class BookClassifyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookClassifyActivity activity;

    BookClassifyItemClickListener(BookClassifyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        // The detail URL is built from the tapped item's id, and the book id in the report below
        // is read back from this same URL through Util.getBookId.
        String url = String.format("http://reader.example/index.php?s=/Index/info/id/%s.html", activity.items.get(position).getId());
        Util.go_to_book(activity, url, BookContentFragment.detailTab);
        String umExtra = Util.getUMExtra(Util.getSexText(), Util.getBookId(url)+"", "", Util.getPageTypeText(), "");
        String pageTitle = activity.getPageTitle();
        Util.umengActivityDuration(0,
                pageTitle,
                BookClassifyActivity.getTypeId(pageTitle),
                umExtra,
                -1);
    }
}
