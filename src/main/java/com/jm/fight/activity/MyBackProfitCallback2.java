/*
 * Handles the reply to a profit-draw request for MyBackProfitActivity, closing the loading dialog
 * first on every path. A 200 reply names a child user in data.children, and that user is removed
 * from both the displayed items and profitList. An empty value instead clears profitList and
 * refreshes the items. The empty state is then updated and msg is shown as a toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.MyBackProfitBean;
import com.jm.fight.mi.bean.MyBackProfitDrawBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import java.util.Iterator;

class MyBackProfitCallback2 extends com.lzy.okgo.callback.StringCallback {
    final MyBackProfitActivity activity;

    MyBackProfitCallback2(MyBackProfitActivity myBackProfitActivity) {
        activity = myBackProfitActivity;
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
        Log.d("response", "onSuccess: " + response.body());
        try {
            Gson gson = new Gson();
            MyBackProfitDrawBean drawBean = gson.fromJson(response.body(), MyBackProfitDrawBean.class);
            if (drawBean.getCode() == 200) {
                String userId =drawBean.getData().getChildren();
                // A null data or children value throws inside the try and ends in the 解析错误 toast
                // rather than the server message.
                if (!userId.isEmpty()){
                    activity.removeItem(userId);
                    // Only the first entry whose user_id equals userId is removed; with ids a, b,
                    // b and userId b, the list becomes a, b.
                    for (Iterator iterator = activity.profitList.iterator(); iterator.hasNext(); ) {
                        MyBackProfitBean.DataBean.ListBean bean = (MyBackProfitBean.DataBean.ListBean) iterator.next();
                        if (bean.getUser_id().equals(userId)) {
                            iterator.remove();
                            break;
                        }
                    }
                }else{
                    activity.profitList.clear();
                    activity.refreshProfitItems();
                }
                activity.updateEmptyState();
                Util.toast(MyApplication.getAppContext(), (String) drawBean.getMsg());
            } else {
                Util.toast(MyApplication.getAppContext(), (String) drawBean.getMsg());
            }

        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }


}
