// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): holder.Holder.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** One banner page: initView finds the views of the inflated page, updateUI shows one item in them. */
public abstract class Holder<T> {
    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
