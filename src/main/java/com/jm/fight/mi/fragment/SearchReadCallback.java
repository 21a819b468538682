/*
 * Handles a read-result search response: Gson parses the body and the next-page number screens out
 * repeats. On refresh the old results are cleared, otherwise new ones are appended. The recycler
 * is tagged with the keyword that produced the results. Success, parse failure and error all end
 * by showing the read tab and its empty-state tip, with the loading dialog closed first.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookSearchListReadBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class SearchReadCallback extends StringCallback{
    final SearchFragment fragment;
    final boolean refresh;
    SearchReadCallback(SearchFragment fragment,boolean refresh){
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
        fragment.switchTab(fragment.TAB_READ);
        fragment.showNoDataTip(fragment.TAB_READ);
    }

    @Override
    public void onSuccess(Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            BookSearchListReadBean sl= new Gson().fromJson(response.body(), BookSearchListReadBean.class);
            int page = sl.getData().getNextPage();
            // A repeated next-page value means this page was already applied, so the method stops
            // here.
            if(page == fragment.readPage) return;
            fragment.readPage = page;
            // Zero entries set readPage to -1 to end paging.
            if (sl.getData().getList().size() <= 0)
                fragment.readPage = -1;
            if (refresh){
                fragment.readList.clear();
                fragment.setRefreshing(false);
            }
            // The keyword is stored under R.id.action so the list records which search filled it.
            fragment.readRecycler.setTag(R.id.action,fragment.keyword);
            fragment.readList.addAll(sl.getData().getList());
            // The notify must follow addAll; the hot click listener indexes readList by adapter
            // position.
            fragment.readAdapter.notifyDataSetChanged();
            fragment.loadCount = sl.getData().getCount();
            fragment.switchTab(fragment.TAB_READ);
            fragment.showNoDataTip(fragment.TAB_READ);
        } catch (Exception e) {
            Log.e("Exception", "BookSearchActivity:" + e.getMessage());
            fragment.switchTab(fragment.TAB_READ);
            fragment.showNoDataTip(fragment.TAB_READ);
        }
    }
}
