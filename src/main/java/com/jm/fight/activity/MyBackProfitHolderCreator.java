package com.jm.fight.activity;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jm.book.jinlinge.R;

class MyBackProfitHolderCreator implements com.bigkoo.convenientbanner.holder.a_2 {
    final MyBackProfitActivity activity;

    MyBackProfitHolderCreator(MyBackProfitActivity myBackProfitActivity) {
        activity = myBackProfitActivity;
    }

    @Override
    public Holder a(View view) {
        return activity.new NetWorkImageHolderView(view);
    }

    @Override
    public int a() {
        return R.layout.item_banner;
    }
}
