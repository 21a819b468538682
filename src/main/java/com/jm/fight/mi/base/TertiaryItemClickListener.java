/*
 * Opens the detail screen for a tapped item in the right-hand list by building the info URL from
 * the item's id. Unlike the other two item listeners, it does not check the network first.
 */
package com.jm.fight.mi.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

class TertiaryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ItemBaseFragment fragment;
    TertiaryItemClickListener(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used as an index into rightList.
        String id = fragment.rightList.get(position).getId();
        String route = String.format("http://api.books.example/index.php?s=/Index/info/id/%s.html", id);
        Util.go_to_book(fragment.getActivity(), route, BookContentFragment.detailTab);
    }
}
