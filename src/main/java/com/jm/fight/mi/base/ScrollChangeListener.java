/*
 * Tracks the scroll position of a NestedScrollView and passes the alpha returned by the fragment's
 * tryLazyLoad to the host HomeFragment's toolbar.
 */
package com.jm.fight.mi.base;

import android.support.v4.widget.NestedScrollView;

import com.jm.fight.mi.fragment.HomeFragment;

class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final ItemBaseFragment fragment;
    ScrollChangeListener(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Stored before tryLazyLoad runs, so anything that call reads from scrollOffset is
        // current.
        fragment.scrollOffset = Math.abs(scrollY);

        float alpha = fragment.tryLazyLoad();

        HomeFragment homeFragment = fragment.homeFragment;
        // When homeFragment is null, the alpha is still computed but not applied.
        if (homeFragment != null) {
            homeFragment.setToolbarAlpha(alpha);
        }
    }
}
