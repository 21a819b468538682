/*
 * Binds rows showing an ID, an amount and the date part of a time string, with the row layout
 * passed in as dd.
 */
package com.jm.fight.mi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.MyFriendsBean;

import java.util.List;

public class MyBackProfitAdapter extends BaseQuickAdapter<MyFriendsBean.DataBean.ContentBean , BaseViewHolder> {

    public MyBackProfitAdapter(List<MyFriendsBean.DataBean.ContentBean> data, int dd) {
        super(dd, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendsBean.DataBean.ContentBean item) {
        helper.setText(R.id.tv_item_id, item.getId())
                .setText(R.id.tv_item_money, item.getMoney())
                .setText(R.id.tv_item_time, getTime(item.getTime()));
    }

    /**
     * Returns the text before the first space, e.g. "day time" gives "day"; a string of only
     * spaces splits to nothing and gives "".
     */
    private String getTime(String time) {
        String[] strings = time.split(" ");
        if (strings.length > 0) {
            return strings[0];
        }
        return "";
    }
}
