/*
 * Grid layout manager for the category list that always reports vertical scrolling as allowed.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class BookTypeLayoutManager extends GridLayoutManager {
    final BookGetBookTypeActivity activity;

    BookTypeLayoutManager(BookGetBookTypeActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
