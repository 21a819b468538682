/*
 * Handles the friends-list reply. On code 200 it handles banner and list reset for page 1,
 * advances page, appends the friends, then refreshes the adapter and empty state. Any other code
 * shows the server message. A parse or null failure shows a parse-error toast, and a network error
 * shows a load-error toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.MyFriendsBean;
import com.jm.fight.mi.util.Util;

class MyFriendDataCallback extends com.lzy.okgo.callback.StringCallback {

    final MyFriendActivity activity;
    MyFriendDataCallback(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The parsed bean replaces the activity's friendsBean field rather than staying local.
            activity.friendsBean = gson.fromJson(response.body(), MyFriendsBean.class);
            if (activity.friendsBean.getCode() == 200) {
                // Only page 1 appends banner entries and clears friendList, so a fresh load
                // replaces old rows while later pages append. The banner lists themselves are not
                // cleared here.
                if (activity.page == 1) {
                    for (int i = 0; i < activity.friendsBean.getData().getMyBanner().size(); i++) {
                        activity.bannerImages.add(activity.friendsBean.getData().getMyBanner().get(i).getPic());
                        activity.bannerTitles.add(activity.friendsBean.getData().getMyBanner().get(i).getUrl());
                    }
                    activity.setupBanner();
                    activity.friendList.clear();
                }
                // An empty page sets page to -1, which the load-more listener reads as the end.
                // For example, page 3 with 20 friends becomes 4.
                if (activity.friendsBean.getData().getContent().size() <= 0) {
                    activity.page = -1;
                } else {
                    ++activity.page;
                }
                activity.friendList.addAll(activity.friendsBean.getData().getContent());
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyState();
            } else if (activity.friendsBean.getCode() == 320) {
                Util.toast(MyApplication.getAppContext(), activity.friendsBean.getMsg());
            } else {
                Util.toast(MyApplication.getAppContext(), activity.friendsBean.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}
