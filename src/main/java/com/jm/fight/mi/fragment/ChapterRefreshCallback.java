/*
 * Merges a fetched batch of chapters into the fragment's chapters list. Each item whose sort is
 * not yet present is copied field by field into a new ListBean and appended. The list is then
 * re-sorted by the fragment's current sortType. This callback does not notify the adapter itself.
 * The loading dialog is closed on the error, empty and success paths.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.bean.BookChapterRefreshBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import java.util.List;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class ChapterRefreshCallback extends StringCallback {
    final BookContentFragment fragment;

    ChapterRefreshCallback(BookContentFragment fragment) {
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
            // A null body or a null data field throws. The empty catch takes it, and the dialog is
            // still closed at the end.
            List<BookChapterRefreshBean.DataBean> data = new Gson().fromJson(response.body(), BookChapterRefreshBean.class).getData();
            // An empty batch closes the loading dialog and returns.
            if (data.size() <= 0) {
                LoadingDialogUtils.closeLoadingDialog();
                return;
            }
            for (BookChapterRefreshBean.DataBean dataBean : data) {
                // Skipping sorts that are already loaded keeps one entry per sort when batches
                // overlap. Example: a batch of sorts 20 to 39 added to a list holding 1 to 20 adds
                // only 21 to 39.
                if (!fragment.containsChapterSort(dataBean.getSort())) {
                    BookBean.DataBean.ChapterBean.ListBean listBean = new BookBean.DataBean.ChapterBean.ListBean();
                    listBean.setReaded(dataBean.getReaded());
                    listBean.setNeedcoin(dataBean.getNeedcoin());
                    listBean.setSort(dataBean.getSort());
                    listBean.setSubtitle(dataBean.getSubtitle());
                    listBean.setThumb(dataBean.getThumb());
                    fragment.chapters.add(listBean);
                }
            }
            // New items were appended at the end, so the list is re-sorted to restore the chosen
            // order.
            fragment.sortChapters(fragment.sortType);
        } catch (Exception ex) {
        }
        LoadingDialogUtils.closeLoadingDialog();
    }
}
