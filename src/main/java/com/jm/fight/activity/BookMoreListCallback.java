/*
 * Parses one page of the "more books" list and appends it to the activity. It shares activity.page
 * with BookMoreLoadMoreListener: page holds the next page to ask for, or -1 once an empty page has
 * arrived. After appending it reinserts advert slots, redraws the adapter, writes the list name
 * into two title views and shows the refresh layout.
 */
package com.jm.fight.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookMoreBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class BookMoreListCallback extends StringCallback {
    final BookMoreActivity activity;

    BookMoreListCallback(BookMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Closed before parsing so the dialog goes away even when parsing throws.
        LoadingDialogUtils.closeLoadingDialog();
        try {
            Gson gson = new Gson();
            BookMoreBean bean = gson.fromJson(response.body(), BookMoreBean.class);
            int nextPage = bean.getData().getNextPage();
            // A reply whose nextPage equals the stored page is dropped, so the same page is not
            // appended twice; e.g. page 3 followed by nextPage 3 changes nothing.
            if (nextPage == activity.page) {
                return;
            }
            activity.page = nextPage;
            // An empty list sets page to -1, e.g. nextPage 4 with no items leaves page at -1,
            // which stops BookMoreLoadMoreListener from asking again.
            if (bean.getData().getList().size() <= 0) {
                activity.page = -1;
            }
            activity.bookList.addAll(bean.getData().getList());
            // Runs on the whole list after the append, not only on the new items.
            activity.insertAdvertSlots(activity.bookList);
            activity.adapter.notifyDataSetChanged();
            Util.setText(activity.headerView, R.id.txt_title, bean.getData().getName());
            String bookTitle = bean.getData().getName();
            Util.setText(activity.rootView, R.id.book_title, bookTitle);
            activity.refreshLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}
