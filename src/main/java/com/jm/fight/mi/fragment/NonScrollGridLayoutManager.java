/*
 * Grid layout manager whose canScrollVertically always returns false, so the grid does not scroll
 * vertically; the stored fragment reference is not read here.
 */
package com.jm.fight.mi.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NonScrollGridLayoutManager extends GridLayoutManager {
    final SearchFragment searchFragment;

    NonScrollGridLayoutManager(SearchFragment searchFragment, Context context, int spanCount) {
        super(context, spanCount);
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
