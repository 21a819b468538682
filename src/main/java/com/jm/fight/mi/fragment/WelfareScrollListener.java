/*
 * Copies the absolute vertical scroll position of a NestedScrollView into
 * WelfareFragment.scrollOffset, then has that fragment update its top line alpha.
 */
package com.jm.fight.mi.fragment;

import android.support.v4.widget.NestedScrollView;

class WelfareScrollListener implements NestedScrollView.OnScrollChangeListener {

    final WelfareFragment fragment;

    WelfareScrollListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.scrollOffset = Math.abs(scrollY);
        fragment.updateTopLineAlpha();
    }
}
