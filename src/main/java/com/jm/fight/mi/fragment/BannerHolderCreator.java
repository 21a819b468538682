/*
 * Supplies the convenient banner with page holders. Each holder is an inner NetWorkImageHolderView
 * bound to the owning MyFragment instance, and its view is inflated from the item_banner layout
 * that getLayoutId returns.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jm.book.jinlinge.R;

/**
 * MyFragment Banner持有者创建器
 */

class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final MyFragment myFragment;
    BannerHolderCreator(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public Holder createHolder(View itemView) {
        return myFragment.new NetWorkImageHolderView(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }
}
