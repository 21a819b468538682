/*
 * Grid layout manager for a BookShelfFragment that always allows vertical scrolling, so the
 * RecyclerView using it scrolls up and down normally.
 */
package com.jm.fight.mi.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class BookShelfGridLayoutManager extends GridLayoutManager {
    final BookShelfFragment fragment;

    BookShelfGridLayoutManager(BookShelfFragment bookShelfFragment, Context context, int i) {
        super(context, i);
        this.fragment = bookShelfFragment;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
