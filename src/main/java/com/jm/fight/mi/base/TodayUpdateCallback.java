/*
 * Handles the response to a left-list rank request. It closes the loading dialog, parses the JSON
 * into HomeTodayupdateBean and appends the entries to the fragment's leftList. A request failure
 * shows a toast, and parse errors are only logged.
 */
package com.jm.fight.mi.base;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class TodayUpdateCallback extends com.lzy.okgo.callback.StringCallback {
    final ItemBaseFragment fragment;

    TodayUpdateCallback(ItemBaseFragment fragment) {
        this.fragment = fragment;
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
            HomeTodayupdateBean data = new com.google.gson.Gson().fromJson(response.body(), HomeTodayupdateBean.class);
            int ci = data.getData().getNextPage();
            // A response whose next page equals the current leftNextPage is dropped. Otherwise,
            // with leftNextPage at 2 and a reply giving 3 with 8 entries, leftNextPage becomes 3
            // and leftList grows by 8. An empty page sets -1, so no further left requests are
            // sent.
            if (ci == fragment.leftNextPage) {
                return;
            } else {
                fragment.leftNextPage = ci;
                if (data.getData().getList().size() <= 0) {
                    fragment.leftNextPage = -1;
                }
                fragment.leftList.addAll(data.getData().getList());
                fragment.onListChanged(fragment.leftList);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}
