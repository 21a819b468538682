/*
 * Opens the detail screen for a tapped item in the middle list. If the network is broken it shows
 * a toast and stops. Otherwise it formats the item's id into the fixed info URL and hands it to
 * Util.go_to_book with BookContentFragment.detailTab.
 */
package com.jm.fight.mi.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class SecondaryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ItemBaseFragment fragment;
    SecondaryItemClickListener(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        // position indexes middleList directly, so that list must match the adapter's order and
        // size.
        String id = fragment.middleList.get(position).getId();
        String route = String.format("http://api.books.example/index.php?s=/Index/info/id/%s.html", id);
        Util.go_to_book(fragment.getActivity(), route, BookContentFragment.detailTab);
    }
}
