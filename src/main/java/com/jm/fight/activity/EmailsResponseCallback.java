/*
 * Parses one page of messages and keeps the parsed bean on the activity. On code 200 it merges the
 * page into emailItems and moves the page cursor. Other codes show the server's message, and
 * unparsable bodies show a parse-error toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.EmailListBean;
import com.jm.fight.mi.util.Util;

class EmailsResponseCallback extends com.lzy.okgo.callback.StringCallback {
    final EmailsActivity activity;

    EmailsResponseCallback(EmailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            EmailListBean emailListBean = gson.fromJson(response.body(), EmailListBean.class);
            // Stored before the code check, so the activity holds the latest reply even when that
            // reply is an error.
            activity.emailListBean = emailListBean;
            if (emailListBean.getCode() == 200) {
                // Page 1 means a fresh load, so the old entries are dropped before appending.
                if (activity.pageNumber == 1) {
                    activity.emailItems.clear();
                }

                // An empty page sets -1, which EmailsRefreshListener treats as the end; otherwise
                // the cursor advances, so page 1 with 10 items leaves pageNumber at 2.
                if (emailListBean.getData().getList().size() <= 0) {
                    activity.pageNumber = -1;
                } else {
                    activity.pageNumber = activity.pageNumber + 1;
                }

                activity.emailItems.addAll(emailListBean.getData().getList());
                activity.emailsAdapter.notifyDataSetChanged();
                activity.updateEmptyState();
            } else if (emailListBean.getCode() == 320) {
                Util.toast(MyApplication.getAppContext(), emailListBean.getMsg());
            } else {
                Util.toast(MyApplication.getAppContext(), emailListBean.getMsg());
            }

        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}
