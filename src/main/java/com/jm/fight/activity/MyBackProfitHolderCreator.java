/*
 * Tells the ConvenientBanner to inflate item_banner for each page and bind it with a
 * NetWorkImageHolderView.
 */
package com.jm.fight.activity;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jm.book.jinlinge.R;

class MyBackProfitHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final MyBackProfitActivity activity;

    MyBackProfitHolderCreator(MyBackProfitActivity myBackProfitActivity) {
        activity = myBackProfitActivity;
    }

    @Override
    public Holder createHolder(View view) {
        // NetWorkImageHolderView is an inner class of the activity, so it must be created on that
        // activity instance.
        return activity.new NetWorkImageHolderView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }
}
