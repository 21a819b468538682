/*
 * Shows each MflistBean's item name in the title view of a caller-chosen row layout, passed in as
 * dd.
 */
package com.jm.fight.mi.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.MflistBean;

import java.util.List;

public class MfListdapter extends BaseQuickAdapter<MflistBean, BaseViewHolder> {

    public MfListdapter(List<MflistBean> data, int dd) {
        super(dd, data);
        // Points mData at the same list already handed to the superclass constructor.
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MflistBean item) {
        TextView tv_name = (TextView) helper.getView(R.id.iv_item_title);
        tv_name.setText(item.getItemName());
    }
}
