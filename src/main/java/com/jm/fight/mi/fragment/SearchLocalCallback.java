/*
 * Parses a local search response with Gson and merges it into the fragment's local results, then
 * shows the local tab and its empty-state tip. The refresh flag decides whether earlier results
 * are replaced or appended. The loading dialog is closed first on both success and error, and a
 * parse failure falls back to the same tab switch and tip.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookSearchListLocalBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class SearchLocalCallback extends StringCallback{
    final SearchFragment fragment;
    final boolean refresh;
    SearchLocalCallback(SearchFragment fragment,boolean refresh){
        this.fragment = fragment;
        this.refresh = refresh;
    }
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
        fragment.switchTab(fragment.TAB_LOCAL);
        fragment.showNoDataTip(fragment.TAB_LOCAL);
    }

    @Override
    public void onSuccess(Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            BookSearchListLocalBean sl= new Gson().fromJson(response.body(), BookSearchListLocalBean.class);
            int page = sl.getData().getNextPage();
            // A next page equal to the stored one is treated as a repeated response and ignored,
            // so the list is not filled twice.
            if(page == fragment.localPage) return;
            fragment.localPage = page;
            // An empty list marks the end: localPage becomes -1, which the load-more listener
            // reads as no more data.
            if (sl.getData().getList().size() <= 0)
                fragment.localPage = -1;

            if (refresh){
                fragment.localList.clear();
                fragment.setRefreshing(false);
            }
            fragment.localRecycler.setTag(R.id.action,fragment.keyword);
            fragment.localList.addAll(sl.getData().getList());
            fragment.localAdapter.notifyDataSetChanged();
            fragment.loadCount = Integer.valueOf(sl.getData().getCount());
            fragment.showNoDataTip(fragment.TAB_LOCAL);
            fragment.switchTab(fragment.TAB_LOCAL);
        } catch (Exception e) {
            Log.e("Exception", "BookSearchActivity:" + e.getMessage());
            fragment.switchTab(fragment.TAB_LOCAL);
            fragment.showNoDataTip(fragment.TAB_LOCAL);
        }
    }
}
