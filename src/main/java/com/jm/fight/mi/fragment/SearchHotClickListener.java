/*
 * Click handler for the hot-reading list on the search screen. When the network is up, it opens
 * the tapped entry's source URL in a web page and logs a timed analytics event carrying the
 * entry's id.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class SearchHotClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchFragment fragment;
    SearchHotClickListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no network, only a toast is shown; nothing is opened or logged.
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(),"网络异常，请稍后重试!");
            return;
        }
        // The position indexes fragment.readList, so the adapter must be backed by that same list.
        Util.go_to_web_canback(fragment.getActivity(),fragment.readList.get(position).getSource_url(),true);
        Util.umengActivityDuration(0,"搜索热门分类进入",
                40024,
                Util.getUMExtra("",
                        "" + fragment.readList.get(position).getId(),
                        "",
                        Util.getPageTypeText(),
                        ""),-1);
    }
}
