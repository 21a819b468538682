/*
 * Replaces the fragment's recommendation list with a fetched batch. Each item's cover, id and
 * title are copied into a new BookBean RecommendsBean. The adapter is then rebound to the list and
 * notified. Errors show a toast, and the loading dialog is closed on every path.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.bean.BookRecommendRefreshBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import java.util.List;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class RecommendRefreshCallback extends StringCallback {
    final BookContentFragment fragment;

    RecommendRefreshCallback(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            // A null body or missing data throws into the empty catch, leaving the list untouched
            // before the dialog closes below.
            List<BookRecommendRefreshBean.DataBean.RecommendsBean> recommendsBeans = new Gson().fromJson(response.body(), BookRecommendRefreshBean.class)
                    .getData().getRecommends();
            // An empty batch keeps the current list. The loading dialog is closed before this return.
            if (recommendsBeans.size() <= 0) {
                LoadingDialogUtils.closeLoadingDialog();
                return;
            }
            // The list is cleared in place, so the adapter and RecommendClickListener keep reading
            // the same list object.
            fragment.recommends.clear();
            for (BookRecommendRefreshBean.DataBean.RecommendsBean recommendsBean : recommendsBeans) {
                BookBean.DataBean.RecommendsBean recommendsBean2 = new BookBean.DataBean.RecommendsBean();
                recommendsBean2.setCover(recommendsBean.getCover());
                recommendsBean2.setId(recommendsBean.getId());
                recommendsBean2.setTitle(recommendsBean.getTitle());
                fragment.recommends.add(recommendsBean2);
            }
            fragment.recommendAdapter.setNewData(fragment.recommends);
            fragment.recommendAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        LoadingDialogUtils.closeLoadingDialog();
    }
}
