/*
 * Handles the reply for one more page of the right-hand list by parsing the body into
 * HomeTodayupdateBean, appending its items to the fragment's rightList and then calling
 * onListChanged. Both the success and error paths close the loading dialog, and the error path
 * also shows a toast. Any exception thrown while parsing or reading the data is caught and only
 * logged.
 */
package com.jm.fight.mi.base;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class BookShelfAltPageCallback extends com.lzy.okgo.callback.StringCallback {
    final ItemBaseFragment fragment;
    BookShelfAltPageCallback(ItemBaseFragment fragment) {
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
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String data = response.body();
            HomeTodayupdateBean datas = gson.fromJson(data, HomeTodayupdateBean.class);

            // Repeated replies are dropped here. With rightNextPage at 3, a reply carrying
            // nextPage 3 returns at once. A reply carrying 4 stores 4, and if its list is empty
            // the cursor is then overwritten with -1.
            int next = datas.getData().getNextPage();
            if (next == fragment.rightNextPage) {
                return;
            }
            fragment.rightNextPage = next;

            if (datas.getData().getList().size() <= 0) {
                fragment.rightNextPage = -1;
            }

            fragment.rightList.addAll(datas.getData().getList());

            fragment.onListChanged(fragment.rightList);

        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}
