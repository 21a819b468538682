/*
 * Binds friend rows showing an ID, an amount and the part of the time string before its first
 * space, using the layout passed in as dd.
 */
package com.jm.fight.mi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.MyFriendsBean;

import java.util.List;

public class MyFriendAdapter extends BaseQuickAdapter<MyFriendsBean.DataBean.ContentBean, BaseViewHolder> {
    public MyFriendAdapter(List<MyFriendsBean.DataBean.ContentBean> data, int dd) {
        super(dd, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendsBean.DataBean.ContentBean item) {
        helper.setText(R.id.tv_item_id, item.getId())
                .setText(R.id.tv_item_money, item.getMoney())
                .setText(R.id.tv_item_time, getTime(item.getTime()));

    }

    /**
     * "day time" gives "day"; a string holding only spaces splits into an empty array, so "" is
     * returned.
     */
    private String getTime(String time) {
        String[] strings = time.split(" ");
        if (strings.length > 0) {
            return strings[0];
        }
        return "";
    }

}
