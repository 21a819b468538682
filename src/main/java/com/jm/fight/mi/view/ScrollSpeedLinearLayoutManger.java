/*
 * Replaces the scroller on each smoothScrollToPosition call with a LinearSmoothScroller whose time
 * per pixel comes from the millisPerInch field.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smoothScrollToPosition runs at an adjustable speed; setSpeedSlow()
 * makes it crawl (used for the auto-scrolling comment list).
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Milliseconds to scroll one inch of screen; larger means slower.
     */
    private float millisPerInch = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    /**
     * Switches to 500 ms per inch, twenty times slower than 25; scrollers created after the call
     * use the new speed.
     */
    public void setSpeedSlow() {
        millisPerInch = 500f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by densityDpi turns time per inch into time per pixel; e.g. 25 ms at
                // 480 dpi is about 0.052 ms per pixel.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
