/*
 * Handles the reply to a change of one user setting, holding the field name and the new value
 * sent. On code 200 it shows the server message and reloads the user config. When the field is
 * "nickname", it also posts the new name on the default EventBus. Any other code shows the server
 * message, and a parse error shows a generic toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.EvenbusUserInfoUudateBean;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

class SettingUpdateCallback extends StringCallback {
    final SettingActivity activity;
    /**
     * Compared with "nickname" on success, so it must be non-null or the catch fires.
     */
    final String updateField;
    /**
     * Only used for the nickname event; other fields are shown again through loadUserConfig.
     */
    final String newValue;

    SettingUpdateCallback(SettingActivity activity, String updateField, String newValue) {
        this.activity = activity;
        this.updateField = updateField;
        this.newValue = newValue;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());
        try {
            Gson gson = new Gson();
            RspBody rsp = gson.fromJson(response.body(), RspBody.class);
            if (rsp.getCode() == 200) {
                Util.toast(MyApplication.getAppContext(), rsp.getMsg());
                // Reloads all settings from the server instead of patching the one field locally.
                activity.loadUserConfig();
                // 昵称修改成功，通过事件同步更新显示
                if (updateField.equals("nickname")) {
                    EvenbusUserInfoUudateBean userInfoBean = new EvenbusUserInfoUudateBean();
                    userInfoBean.setNickName(newValue);
                    EventBus.getDefault().post(userInfoBean);
                }
            } else if (rsp.getCode() == 320) {
                Util.toast(MyApplication.getAppContext(), rsp.getMsg());
            } else {
                Util.toast(MyApplication.getAppContext(), rsp.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}
