/*
 * Opens the detail screen for a tapped item in the left-hand list. It first checks the network,
 * then puts the item's id into a fixed info URL and passes that URL, with
 * BookContentFragment.detailTab, to Util.go_to_book.
 */
package com.jm.fight.mi.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class PrimaryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ItemBaseFragment fragment;
    PrimaryItemClickListener(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        // position indexes leftList directly, so that list must match the adapter's order and
        // size.
        String id = fragment.leftList.get(position).getId();
        String route = String.format("http://api.books.example/index.php?s=/Index/info/id/%s.html", id);
        Util.go_to_book(fragment.getActivity(), route, BookContentFragment.detailTab);
    }
}
