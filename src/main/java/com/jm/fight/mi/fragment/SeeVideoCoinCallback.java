/*
 * Handles the server reply after a rewarded video, parsing the JSON body with Gson. A code of 200
 * refreshes the welfare screen: type 1 only refetches the data, while type 2 first announces the
 * coins earned. Any other code shows the server message. A transport error shows a data-loading
 * error toast.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspSeeVideoCoinBean;
import com.jm.fight.mi.util.Util;

class SeeVideoCoinCallback extends com.lzy.okgo.callback.StringCallback {

    final WelfareFragment fragment;
    /**
     * Chooses what a successful reply does: 1 refetches, and 2 shows the reward and then
     * refreshes.
     */
    final int type;


    SeeVideoCoinCallback(WelfareFragment theFragment, int theType) {
        super();
        this.fragment = theFragment;
        this.type = theType;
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
            RspSeeVideoCoinBean rspSeeVideoCoinBean =
                    gson.fromJson(response.body(), RspSeeVideoCoinBean.class);
            if (rspSeeVideoCoinBean.getCode() == 200) {
                if (type == 1) {
                    fragment.fetchWelfareData();
                } else if (type == 2) {
                    Util.toast(MyApplication.getAppContext(), "恭喜您获得：" +
                            rspSeeVideoCoinBean.getData().get(0).getMoney() + "金币");
                    fragment.refreshWelfare();
                }
            } else {
                Util.toast(MyApplication.getAppContext(), rspSeeVideoCoinBean.getMsg());
            }

        } catch (Exception e) {
            // Malformed JSON, or a missing field that throws, ends here with a parse-error toast.
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}
