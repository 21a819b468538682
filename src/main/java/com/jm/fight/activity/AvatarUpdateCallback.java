/*
 * Handles the server reply to an avatar upload from the settings screen. On code 200 it stores the
 * returned image URL in the first settings row, redraws the list and posts the URL on the default
 * EventBus so other subscribers can show the new avatar. Any other code shows the server's
 * message. A network failure or a reply that cannot be parsed ends in an error toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.EvenbusUserInfoUudateBean;
import com.jm.fight.mi.bean.RspUploadPicBody;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

class AvatarUpdateCallback extends StringCallback {
    final SettingActivity activity;

    AvatarUpdateCallback(SettingActivity activity) {
        this.activity = activity;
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
            RspUploadPicBody rsp = gson.fromJson(response.body(), RspUploadPicBody.class);
            // Only 200 counts as success; the 320 branch and the else branch both just toast
            // rsp.getMsg().
            if (rsp.getCode() == 200) {
                Util.toast(MyApplication.getAppContext(), "修改头像成功");
                // Index 0 is taken to be the avatar row, so settingItems must be non-empty here or
                // the catch below fires.
                activity.settingItems.get(0).setHeadUrl(rsp.getImg_url());
                activity.settingAdapter.notifyDataSetChanged();
                EvenbusUserInfoUudateBean userInfoBean = new EvenbusUserInfoUudateBean();
                userInfoBean.setHeadimg(rsp.getImg_url());
                EventBus.getDefault().post(userInfoBean);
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
