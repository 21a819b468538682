/*
 * Handles the server reply to a withdrawal submission from WithdrawActivity, and both paths close
 * the shared loading dialog first. On the Gson-parsed reply, code 200 toasts success and finishes
 * the activity. Codes 301 and 302 pass the server message to showBindDialog, and any other code
 * toasts that message. A body that fails to parse, or parses to null, ends in a generic error
 * toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class WithdrawCallback2 extends com.lzy.okgo.callback.StringCallback {
    final WithdrawActivity activity;

    WithdrawCallback2(WithdrawActivity activityVal) {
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
        try{
            RspBody body = new com.google.gson.Gson().fromJson(response.body(), RspBody.class);
            if (body.getCode()==200){
                Util.toast(MyApplication.getAppContext(),"提交提现申请成功");
                activity.finish();
            }else if (body.getCode()==301||body.getCode()==302){
                activity.showBindDialog(body.getMsg());
            }else{
                Util.toast(MyApplication.getAppContext(),body.getMsg());
            }
        }catch (Exception e){
            Util.toast(MyApplication.getAppContext(),"解析错误");
        }
    }
}
