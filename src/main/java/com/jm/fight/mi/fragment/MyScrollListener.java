/*
 * Stores the absolute vertical scroll offset on MyFragment and asks it to restyle the status bar
 * after every scroll change.
 */
package com.jm.fight.mi.fragment;

import android.support.v4.widget.NestedScrollView;

class MyScrollListener implements NestedScrollView.OnScrollChangeListener {
    final MyFragment fragment;

    MyScrollListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.scrollOffset = Math.abs(scrollY);
        fragment.updateStatusBarStyle();
    }
}
