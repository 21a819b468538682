/*
 * Shows an earnings ranking table in which the first list entry serves as the header row and every
 * later entry shows its rank, user ID and amount.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.MoneyRankingListBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class MoneyRankingListAdapter extends BaseQuickAdapter<MoneyRankingListBean.DataBean.ContentBean, BaseViewHolder> {
    private WeakReference<Context> mContext;

    public MoneyRankingListAdapter(Context context, @Nullable List<MoneyRankingListBean.DataBean.ContentBean> data) {
        super(R.layout.item_money_ranking_list_recycler, data);
        mContext = new WeakReference<>(context);

    }

    /**
     * Matches by reference in a linear scan; returns -1 when the item is absent.
     */
    public int getItemPos(MoneyRankingListBean.DataBean.ContentBean itemGroup) {

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) == itemGroup) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MoneyRankingListBean.DataBean.ContentBean item) {

        int pos = getItemPos(item);
        // Index 0 shows column titles instead of its own data, so ranks start at 1 with the second
        // entry and index 3 shows "3". An item not found shows "-1".
        if (pos == 0) {
            viewHolder.setText(R.id.item_left_title,"排名");
            viewHolder.setText(R.id.item_middle_title, "用户ID");
            viewHolder.setText(R.id.item_right_title,"收益");
        }else{
            viewHolder.setText(R.id.item_left_title, pos + "");
            viewHolder.setText(R.id.item_middle_title, item.getId());
            viewHolder.setText(R.id.item_right_title, item.getMoney());
        }

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
