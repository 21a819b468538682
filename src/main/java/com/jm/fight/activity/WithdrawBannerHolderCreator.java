/*
 * Gives the withdrawal-record banner item_banner as each page's layout. It builds one of the
 * activity's inner NetWorkImageHolderView instances for each page view.
 */
package com.jm.fight.activity;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jm.book.jinlinge.R;

class WithdrawBannerHolderCreator implements CBViewHolderCreator{
    final WithdrawRecordActivity activity;
    WithdrawBannerHolderCreator(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Holder createHolder(View itemView) {
        return activity.new NetWorkImageHolderView(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }
}
