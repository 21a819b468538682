/*
 * Fills each withdrawal history row with three columns: the date part of the entry's time, the
 * amount with a 元 suffix, and the withdrawal method.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.WithdrawalHistoryBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *  desc    提现记录
 */
public class WithdrawaRecordAdapter extends BaseQuickAdapter<WithdrawalHistoryBean.DataBean.ContentBean,BaseViewHolder> {

    /**
     * The context is held weakly, so the adapter does not keep a finished Activity alive.
     */
    private WeakReference<Context> mContext;

    public WithdrawaRecordAdapter(Context context, @Nullable List<WithdrawalHistoryBean.DataBean.ContentBean> data) {
        super( R.layout.item_withdraw_record_recycler,data);
        this.mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalHistoryBean.DataBean.ContentBean item) {
        // Shows only the part of the time before the first space, e.g. "2019-01-02 10:00" gives
        // "2019-01-02". A time with no space is shown whole.
        String time = item.getTime();
        int space = time.indexOf(" ");
        helper.setText(R.id.item_left_title, space < 0 ? time : time.substring(0, space));
        // The amount is joined to the suffix by string concatenation, so a money value of 10.5 is
        // shown as "10.5元".
        helper.setText(R.id.item_middle_title, item.getMoney()+"元");
        helper.setText(R.id.item_right_title, item.getMethod());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

}
