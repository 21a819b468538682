/*
 * When a hot recommendation is tapped, its title becomes the keyword and is searched on the local
 * tab. While the network is broken, only a toast is shown.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.util.Util;

/**
 * 搜索推荐点击监听器
 */
class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchFragment searchFragment;

    SearchItemClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(Util.isNetworkBroken()){
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return ;
        }

        // position indexes hotRecommends, whose items are cast to RecommendsBean. The keyword is
        // set even when empty, but only a non-empty one starts a search.
        this.searchFragment.keyword = ((BookBean.DataBean.RecommendsBean) this.searchFragment.hotRecommends.get(position)).getTitle();

        if ( ! this.searchFragment.keyword.isEmpty()) {
            this.searchFragment.lastTab = this.searchFragment.TAB_LOCAL;
            this.searchFragment.searchKeyword(this.searchFragment.keyword);
        }
    }
}
