/*
 * Grid layout manager for a BookContentFragment that always refuses vertical scrolling, so a
 * RecyclerView using it never scrolls up or down itself.
 */
package com.jm.fight.mi.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class BookContentGridLayoutManager extends GridLayoutManager {
    final BookContentFragment fragment;

    BookContentGridLayoutManager(BookContentFragment bookContentFragment, Context context, int i) {
        super(context, i);
        this.fragment = bookContentFragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
