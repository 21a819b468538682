/*
 * Parses one page of a book category list into the activity. Like the other list callbacks, it
 * shares activity.page as the next page to request, with -1 once an empty page arrives. When
 * refresh is true it scrolls to the top and clears the list before appending. updateNoDataView is
 * called after success, failure and parse errors so the empty-state view always follows the list.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookGetBookTypeListBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class BookTypeListCallback extends StringCallback {
    final BookGetBookTypeActivity activity;
    final boolean refresh;

    BookTypeListCallback(BookGetBookTypeActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        activity.updateNoDataView();
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            Gson gson = new Gson();
            BookGetBookTypeListBean bean = gson.fromJson(response.body(), BookGetBookTypeListBean.class);
            int nextPage = bean.getData().getNextPage();
            // Drops a reply repeating the stored page, so a page is not appended twice.
            if (nextPage == activity.page) {
                return;
            }
            activity.page = nextPage;
            if (bean.getData().getList().size() <= 0) {
                activity.page = -1;
            }
            // Scrolling and clearing happen before addAll, so a refresh shows only the new page,
            // starting from the top.
            if (refresh) {
                activity.recyclerView.scrollToPosition(0);
                activity.bookList.clear();
            }
            activity.bookList.addAll(bean.getData().getList());
            activity.adapter.notifyDataSetChanged();
            activity.updateNoDataView();
        } catch (Exception e) {
            Log.e("Exception", "BookGetBookTypeActivity:" + e.getMessage());
            activity.updateNoDataView();
        }
    }
}
