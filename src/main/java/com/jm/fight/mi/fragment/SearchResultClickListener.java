/*
 * Click handler for local search results. When the network is up, it builds a detail URL from the
 * tapped book's id, opens the book on the detail tab, and logs an analytics event whose id is read
 * back out of that URL.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class SearchResultClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchFragment fragment;
    SearchResultClickListener(SearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        // The position indexes localList, so the adapter must be backed by that list; the id is
        // inserted through %s.
        String url = String.format("http://book.example/index.php?s=/Index/info/id/%s.html", fragment.localList.get(position).getId());
        /**
         * 打开书详情页
         */
        Util.go_to_book(fragment.getActivity(), url, BookContentFragment.detailTab);
        Util.umengActivityDuration(0, "搜索结果页进入",
                40024,
                Util.getUMExtra(
                        "",
                        "" + Util.getBookId(url),
                        "",
                        Util.getPageTypeText(),
                        ""), -1);
    }
}
