/*
 * Routes taps in the settings list by the tapped item's display name. The avatar entry opens the
 * photo picker, and five other entries open the user-info dialog with a title, a server field key
 * and the item's current value.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.widget.ClickThrottle;

class SettingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that ClickThrottle judges too fast for this view id are dropped.
        if (ClickThrottle.isFastClick(view.getId())) {
            return;
        }

        // The match is on the exact name text, so an item whose name fits no case does nothing.
        switch (activity.settingItems.get(position).getItemName()) {
            case "修改头像":
                activity.showPhotoPicker();
                break;
            case "修改昵称":
                activity.showUserInfoDialog("修改昵称", "nickname", activity.settingItems.get(position).getTextContent());
                break;
            case "收款人": {
                activity.showUserInfoDialog("收款人", "true_name", activity.settingItems.get(position).getTextContent());
                break;
            }
            case "手机号": {
                activity.showUserInfoDialog("手机号", "mobile", activity.settingItems.get(position).getTextContent());
                break;
            }
            case "微信号": {
                activity.showUserInfoDialog("微信号", "wx", activity.settingItems.get(position).getTextContent());
                break;
            }
            case "支付宝": {
                activity.showUserInfoDialog("支付宝", "alipay", activity.settingItems.get(position).getTextContent());
                break;
            }
        }
    }
}
