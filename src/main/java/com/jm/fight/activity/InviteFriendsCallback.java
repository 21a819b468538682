/*
 * Fills the invite-friends screen from the server reply. On code 200 it keeps the reply data in
 * inviteBean, adds the names of friends to the rolling tip, shows the friend count and the share
 * code, starts the reward timer and replaces the reward list. Any other code shows the server
 * message. A failed request shows the response message, and a parse error shows a generic toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspInviteFriendBean;
import com.jm.fight.mi.util.TToast;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class InviteFriendsCallback extends StringCallback {
    final InviteFriendsActivity activity;

    InviteFriendsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        TToast.show(MyApplication.getAppContext(), response.message());
    }

    @Override
    public void onSuccess(Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());
        try {
            Gson gson = new Gson();
            RspInviteFriendBean rsp = gson.fromJson(response.body(), RspInviteFriendBean.class);
            if (rsp.getCode() == 200) {
                activity.inviteBean = rsp.getData();
                // Names are appended to any already held, so each successful reply grows
                // friendNames.
                activity.friendNames.addAll(activity.inviteBean.getPlay());
                // Shows the first name and moves rollIndex forward; with an empty play list no
                // name is shown.
                if (!activity.friendNames.isEmpty()) {
                    activity.rollTipView.setText(activity.friendNames.get(activity.rollIndex++));
                }
                // The string resource is a format pattern filled with the friend count.
                String myFriendCount = String.format(activity.getResources().getString(R.string.txt_my_friend_count), activity.inviteBean.getCount());
                Util.setText(activity.rootView, R.id.txt_my_friend, myFriendCount);

                Util.setText(activity.rootView, R.id.txt_invite_code, activity.inviteBean.getShare().getShareCode());
                // Called after the tip and code are set and before the reward list is rebuilt.
                activity.startRewardTimer();

                // 刷新奖励列表
                activity.rewardList.clear();
                activity.rewardList.addAll(activity.inviteBean.getReward());
                activity.updateRewardViews();
            } else {
                Util.toast(MyApplication.getAppContext(), rsp.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}
