/*
 * Handles the money ranking request. On success it parses the JSON with Gson, appends banner
 * images and links to the activity, builds the banner and fills the ranking list. It then switches
 * the empty-state header views, refreshes the adapter and makes the refresh layout visible. Both
 * success and error close the shared loading dialog, and an error also shows a toast.
 */
package com.jm.fight.activity;

import android.util.Log;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.MoneyRankingListBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class MoneyRankingCallback extends com.lzy.okgo.callback.StringCallback {
        final MoneyRankingListActivity activity;

        MoneyRankingCallback(MoneyRankingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            // The dialog is closed before parsing, so a parse failure, which is only logged, does
            // not leave it open.
            LoadingDialogUtils.closeLoadingDialog();
            try {
                MoneyRankingListBean item = new com.google.gson.Gson().fromJson(response.body(), MoneyRankingListBean.class);
                // The image and link lists grow in step, so index i of each belongs to the same
                // banner page.
                for (int i = 0; i < item.getData().getMyBanner().size(); i++) {
                    activity.bannerImages.add(item.getData().getMyBanner().get(i).getPic());
                    activity.bannerTitles.add(item.getData().getMyBanner().get(i).getUrl());
                }
                activity.setupBanner();
                activity.rankingList.addAll(item.getData().getContent());
                // When there are entries, an empty item goes in at index 0, so three ranked users
                // give a list of four whose first row is the placeholder. With no entries, the
                // no-data tip and the title are shown instead.
                if (activity.rankingList.size() <= 0) {
                    Util.setVisibility(activity.headerView, R.id.common_my_nodata_tip, View.VISIBLE);
                    Util.setVisibility(activity.headerView, R.id.rl_title, View.VISIBLE);
                } else {
                    Util.setVisibility(activity.headerView, R.id.common_my_nodata_tip, View.GONE);
                    Util.setVisibility(activity.headerView, R.id.rl_title, View.GONE);
                    // 列表首位插入一个空的占位项
                    activity.rankingList.add(0, new MoneyRankingListBean.DataBean.ContentBean());
                }
                activity.adapter.notifyDataSetChanged();
                activity.refreshLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("Exception", "BookShelfFragment:" + e.getMessage());
            }
        }

        @Override
        public void onError(com.lzy.okgo.model.Response<String> response) {
            super.onError(response);
            Util.toast(MyApplication.getAppContext(), "数据加载异常!");
            LoadingDialogUtils.closeLoadingDialog();
        }
    }
