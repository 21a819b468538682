/*
 * Handles the reply for one more page of the middle list by parsing the body into
 * HomeTodayupdateBean, appending its items to the fragment's middleList and then calling
 * onListChanged. The loading dialog is closed on success and on error, and the error path also
 * shows a toast. A parse failure, a null body or a missing data object throws inside the try and
 * is only logged.
 */
package com.jm.fight.mi.base;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class BookShelfPageCallback extends com.lzy.okgo.callback.StringCallback {
    final ItemBaseFragment fragment;
    BookShelfPageCallback(ItemBaseFragment fragment) {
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

            // A reply whose nextPage equals middleNextPage is treated as a repeat and ignored. For
            // example, a stored 2 with an incoming 2 returns, while an incoming 3 stores 3 and
            // appends. An empty page then forces the cursor to -1.
            int next = datas.getData().getNextPage();
            if (next == fragment.middleNextPage) {
                return;
            }
            fragment.middleNextPage = next;

            if (datas.getData().getList().size() <= 0) {
                fragment.middleNextPage = -1;
            }

            fragment.middleList.addAll(datas.getData().getList());

            fragment.onListChanged(fragment.middleList);

        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}
