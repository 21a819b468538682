/*
 * Handles the OkGo string reply to a back-profit detail request for MyBackProfitActivity. Both the
 * error and success paths close the shared loading dialog. A successful body is parsed with Gson.
 * A code of 200 replaces the activity's detailList and then calls showExtendItems, and any other
 * code shows the server message as a toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SingleUserBackProfitDetailBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class BackProfitCallback extends com.lzy.okgo.callback.StringCallback {
    final MyBackProfitActivity activity;

    BackProfitCallback(MyBackProfitActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(final com.lzy.okgo.model.Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        Log.d("response", "onSuccess: " + response.body());
        // A malformed or null body, or a missing data object, makes Gson or a getter throw, and
        // the catch turns that into a generic parse-error toast.
        try{
            SingleUserBackProfitDetailBean bean = new com.google.gson.Gson().fromJson(response.body(), SingleUserBackProfitDetailBean.class);

            if (bean.getCode()==200){
                // Clearing before addAll makes each reply replace the list instead of appending to
                // it.
                activity.detailList.clear();
                activity.detailList.addAll(bean.getData().getList());
                activity.showExtendItems();
            }else{
                Util.toast(MyApplication.getAppContext(),bean.getMsg());
            }
        }catch (Exception e){
            Util.toast(MyApplication.getAppContext(),"解析错误");
        }
    }
}
