package com.jm.fight.mi.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.jm.fight.mi.widget.Marker;

/**
 * Scroll view of the novel reader's scroll mode; it keeps the page's scroll listener.
 */
public class BookPageNestedScrollView extends NestedScrollView {
    private Marker onScrollListener;

    public BookPageNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any earlier listener, and null clears it.
     */
    public void setOnScrollListener(Marker onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
