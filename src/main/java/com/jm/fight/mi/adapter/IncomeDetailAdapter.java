/*
 * Binds income record rows with a title, a time and an amount, where the amount is shown either as
 * is or through a format string.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.IncomeDetailBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class IncomeDetailAdapter extends BaseQuickAdapter<IncomeDetailBean.DataBean.ContentBean, BaseViewHolder> {
    /**
     * Held weakly; read only to fetch the amount format string.
     */
    private WeakReference<Context> mContext;

    public IncomeDetailAdapter(Context context, @Nullable List<IncomeDetailBean.DataBean.ContentBean> data) {
        super(R.layout.item_income_detail_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, IncomeDetailBean.DataBean.ContentBean item) {
        viewHolder.setText(R.id.txt_title, item.getTitle());
        viewHolder.setText(R.id.txt_create_time, item.getTime());
        String content = mContext.get().getResources().getString(R.string.txt_add_num);
        // Any amount containing "-" is shown raw, e.g. "-3"; any other, e.g. "5", is passed
        // through the txt_add_num format string.
        viewHolder.setText(R.id.txt_add_coin, item.getMoney().contains("-") ? item.getMoney() :
                String.format(content, item.getMoney()));

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
