/*
 * Handles the reply for one page of the book classify list. It closes the loading dialog, parses
 * the JSON body with Gson and moves the activity's page cursor. It then appends the new books,
 * lets the activity insert ads into the same item list, and refreshes the adapter.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookClassifyItemBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class BookClassifyCallback extends com.lzy.okgo.callback.StringCallback {
    final BookClassifyActivity activity;

    BookClassifyCallback(BookClassifyActivity activity) {

        this.activity = activity;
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
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookClassifyItemBean recInfo = gson.fromJson(response.body(), BookClassifyItemBean.class);
            int nextPage = recInfo.getData().getNextPage();
            // A reply whose next page equals the current one counts as already applied and is
            // dropped, so the same page is never appended twice; for example, currentPage 3 with
            // nextPage 3 returns here.
            if (nextPage == activity.currentPage) {
                return;
            }
            activity.currentPage = nextPage;
            // An empty list marks the end with -1, and the empty list still passes through the
            // append, ad and refresh steps below.
            if (recInfo.getData().getList().size() <= 0) {
                activity.currentPage = -1;
            }
            activity.items.addAll(recInfo.getData().getList());
            activity.insertAds(activity.items);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}
