/*
 * OkGo callback for the hot-search request. It closes the loading dialog on both outcomes, parses
 * the body with Gson and, on code 200, fills the hot recommendations and two link sections. The
 * recommend recycler's R.id.ad_desc tag records the book type already shown, so these sections are
 * rebuilt only when the type changes. A non-empty keyword is then put back in the box, saved and
 * searched on the last tab; an empty one clears the results and shows the hot tab.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookSearchHotBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class SearchHotResponseCallback extends com.lzy.okgo.callback.StringCallback {
    final SearchFragment searchFragment;

    SearchHotResponseCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            BookSearchHotBean bookSearchHotBean = new com.google.gson.Gson().fromJson(response.body(), BookSearchHotBean.class);
            // Any other code does nothing beyond closing the dialog.
            if(bookSearchHotBean.getCode() == 200){
                String recommendKey = (String) this.searchFragment.hotRecommendRecycler.getTag(R.id.ad_desc);
                String bookTypeKey = "" + this.searchFragment.bookType;
                // Example: with tag "1" and bookType 1 the rebuild is skipped; with bookType 2 the
                // sections are rebuilt and the tag becomes "2".
                if(recommendKey == null || ! recommendKey.equals(bookTypeKey)){
                    // friendLinks and commonLinks are filled only for the bindLinks calls and
                    // cleared right after them.
                    this.searchFragment.friendLinks.clear();
                    this.searchFragment.friendLinks.addAll(bookSearchHotBean.getData().getFriendLinks().getContent());
                    this.searchFragment.commonLinks.clear();
                    this.searchFragment.commonLinks.addAll(bookSearchHotBean.getData().getCommonLinks().getContent());
                    this.searchFragment.hotRecommendRecycler.setTag(R.id.ad_desc, "" + this.searchFragment.bookType);
                    this.searchFragment.bindHotRecommends(bookSearchHotBean.getData().getList());
                    this.searchFragment.bindLinks("friendLinks", bookSearchHotBean.getData().getFriendLinks().getTitle());
                    this.searchFragment.bindLinks("commonLinks", bookSearchHotBean.getData().getCommonLinks().getTitle());
                    this.searchFragment.friendLinks.clear();
                    this.searchFragment.commonLinks.clear();
                }
                // Same branch order as the search box's editor action.
                if( ! this.searchFragment.keyword.isEmpty()){
                    this.searchFragment.searchInput.setText(this.searchFragment.keyword);
                    this.searchFragment.searchInput.setSelection(this.searchFragment.keyword.length());
                    this.searchFragment.saveHistoryKeyword(this.searchFragment.keyword);
                    // 处理tab模式搜索
                    if(this.searchFragment.lastTab == this.searchFragment.TAB_LOCAL){
                        this.searchFragment.loadLocalResults(this.searchFragment.localPage, true);
                    }else if(this.searchFragment.lastTab == this.searchFragment.TAB_READ){
                        this.searchFragment.loadReadResults(this.searchFragment.readPage, true);
                    }else{
                        this.searchFragment.loadWebSearch();
                    }
                }else{
                    this.searchFragment.clearSearchResults();
                    this.searchFragment.switchTab(this.searchFragment.TAB_HOT);
                }
            }
        } catch (Exception e) {
            // An exception, such as a null section in the response, stops processing here; steps
            // already done stay applied.
            Log.e("Exception", "BookSearchActivity:" + e.getMessage());
        }
    }
}
