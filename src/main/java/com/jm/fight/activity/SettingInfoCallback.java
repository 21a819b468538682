/*
 * Fills the settings list from the user-info reply. On code 200 the avatar, nickname, true_name,
 * mobile, wx and alipay values go into fixed positions of settingItems and the adapter is
 * refreshed; other codes toast the server message.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SettingRspBean;
import com.jm.fight.mi.util.Util;

class SettingInfoCallback extends com.lzy.okgo.callback.StringCallback {
    final SettingActivity activity;

    SettingInfoCallback(SettingActivity activity) {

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
            SettingRspBean settingRspBean = gson.fromJson(response.body(), SettingRspBean.class);
            if (settingRspBean.getCode() == 200) {
                // Positions 0 to 5 must hold these fields in this order; a list with fewer than
                // six entries throws, which ends in the parse-error toast below.
                activity.settingItems.get(0).setHeadUrl(settingRspBean.getData().getHeadimg());
                activity.settingItems.get(1).setTextContent(settingRspBean.getData().getNickname());
                activity.settingItems.get(2).setTextContent(settingRspBean.getData().getTrue_name());
                activity.settingItems.get(3).setTextContent(settingRspBean.getData().getMobile());
                activity.settingItems.get(4).setTextContent(settingRspBean.getData().getWx());
                activity.settingItems.get(5).setTextContent(settingRspBean.getData().getAlipay());
                activity.settingAdapter.notifyDataSetChanged();
            } else {
                Util.toast(MyApplication.getAppContext(), settingRspBean.getMsg());
            }

        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}
