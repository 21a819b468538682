/*
 * Dispatches taps on the menu by the item's label text. The five labels lead to the recharge link,
 * a web page at titleText, MyFriendActivity, a web page at subtitleText, and SettingActivity. Fast
 * repeat clicks and a broken network stop the tap early.
 */
package com.jm.fight.mi.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.activity.MyFriendActivity;
import com.jm.fight.activity.SettingActivity;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;

class MyMenuClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MyFragment fragment;

    MyMenuClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The throttle is keyed by the tapped view's id.
        if (ClickThrottle.isFastClick(view.getId())) {
            return;
        }
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        // Matching is on the label text, so a menu label that matches none of the cases leaves
        // ordinal at -1 and the tap does nothing.
        String itemName = fragment.menuItems.get(position).getItemName();
        int ordinal = -1;
        // The label is first mapped to an ordinal here, and the second switch then maps that
        // ordinal to an action.
        switch (itemName) {
            case "立刻充值":
                ordinal = 0;
                break;
            case "新手学堂":
                ordinal = 1;
                break;
            case "我的好友":
                ordinal = 2;
                break;
            case "关于我们":
                ordinal = 3;
                break;
            case "设置":
                ordinal = 4;
                break;
        }
        switch (ordinal) {
            case 0:
                Util.go_to_recharge_result(fragment.getActivity(), fragment.rechargeLink);
                return;
            case 1:
                // When titleText is empty the tap does nothing.
                if (!TextUtils.isEmpty(fragment.titleText)) {
                    Util.go_to_web(fragment.getActivity(), fragment.titleText);
                    return;
                }
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.getContext(), MyFriendActivity.class));
                return;
            case 3:
                // When subtitleText is empty the tap does nothing.
                if (!TextUtils.isEmpty(fragment.subtitleText)) {
                    Util.go_to_web(fragment.getActivity(), fragment.subtitleText);
                    return;
                }
                return;
            case 4:
                fragment.startActivity(new Intent(fragment.getContext(), SettingActivity.class));
                return;
            default:
                return;
        }
    }
}
