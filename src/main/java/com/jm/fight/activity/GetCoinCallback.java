/*
 * Claims a coin reward. On code 200 it shows a GetCoinDialog with the awarded amount, and the
 * dialog's dismissal passes to CoinDialogListener for the animation and sound. Other codes toast
 * the server message, and parse failures end without feedback.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.GetCoinBean;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.util.Util;

class GetCoinCallback extends com.lzy.okgo.callback.StringCallback {

    final H5GameActivity activity;

    GetCoinCallback(H5GameActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            GetCoinBean getCoinBean = gson.fromJson(response.body(), GetCoinBean.class);
            if (getCoinBean.getCode() == 200) {
                // The listener keeps this callback, so the chain can reach the activity later.
                GetCoinDialog dialog = new GetCoinDialog(activity, new CoinDialogListener(this));
                dialog.setCoinNum(getCoinBean.getData().getMoney());
                dialog.setSubmitText("好的");
                dialog.show();
            } else {
                Util.toast(MyApplication.getAppContext(), getCoinBean.getMsg());
            }

        } catch (Exception e) {

        }
    }
}
