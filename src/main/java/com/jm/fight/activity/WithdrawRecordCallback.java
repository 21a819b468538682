/*
 * Applies a withdrawal-history reply to the activity. It closes the loading dialog, fills the
 * banner on page 1, advances page, appends the records and switches between the list and the
 * no-data tip. A network error closes the dialog and shows a load-error toast, while parse
 * failures are only logged.
 */
package com.jm.fight.activity;

import android.util.Log;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.WithdrawalHistoryBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class WithdrawRecordCallback extends com.lzy.okgo.callback.StringCallback {
    final WithdrawRecordActivity activity;
    WithdrawRecordCallback(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            WithdrawalHistoryBean bean = gson.fromJson(response.body(), WithdrawalHistoryBean.class);
            // Banner entries are read only from the page-1 reply, so later pages do not add
            // duplicates.
            if (activity.page == 1) {
                for (int i = 0; i < bean.getData().getMyBanner().size(); i++) {
                    activity.bannerImages.add(bean.getData().getMyBanner().get(i).getPic());
                    activity.bannerUrls.add(bean.getData().getMyBanner().get(i).getUrl());
                }
                activity.initBanner();
            }
            int nextPage = bean.getData().getNextPage();
            // If the server's next page equals the page just requested, nothing is appended and
            // the empty-state views are left as they are. For example, page 2 answered with
            // nextPage 2 adds no rows.
            if (nextPage == activity.page) return;
            activity.page = nextPage;
            // An empty content list overrides nextPage with -1, which stops both loadPage and the
            // load-more listener.
            if (bean.getData().getContent().size() <= 0) {
                activity.page = -1;
            }
            activity.records.addAll(bean.getData().getContent());
            activity.adapter.notifyDataSetChanged();
            activity.refreshLayout.setVisibility(View.VISIBLE);
            // With no records at all, load-more and nested scrolling are turned off and the
            // header's no-data tip replaces the bottom tip. Otherwise both are re-enabled.
            if (activity.records.size() <= 0) {
                activity.recyclerView.setNestedScrollingEnabled(false);
                activity.refreshLayout.setEnableLoadMore(false);
                Util.setVisibility(activity.headerView, R.id.common_my_nodata_tip, View.VISIBLE);
                Util.setVisibility(activity.rootView, R.id.txt_bottom_tip, View.INVISIBLE);
            } else {
                Util.setVisibility(activity.headerView, R.id.common_my_nodata_tip, View.GONE);
                Util.setVisibility(activity.rootView, R.id.txt_bottom_tip, View.VISIBLE);
                activity.recyclerView.setNestedScrollingEnabled(true);
                activity.refreshLayout.setEnableLoadMore(true);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}
