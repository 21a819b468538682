/*
 * Saves the selected home page index and hands control to the matching child fragment. That
 * child's scroll is reset, its lazy load is tried, and the result of that call becomes the toolbar
 * alpha; the tab text style is updated afterwards.
 */
package com.jm.fight.mi.fragment;

import android.support.v4.view.ViewPager;

import com.jm.fight.mi.util.ABPreferenceUtils;

class HomeViewPagerListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomeViewPagerListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Stored before the switch, so the choice is kept even if the calls below throw into
            // the empty catch.
            ABPreferenceUtils.setIntParam("home_viewpager_type", position);
            // Page 1 goes to the comic fragment, and every other index goes to the novel fragment.
            if (position == 1) {
                fragment.comicFragment.resetScroll();
                fragment.setToolbarAlpha(fragment.comicFragment.tryLazyLoad());
            } else {
                fragment.novelFragment.resetScroll();
                fragment.setToolbarAlpha(fragment.novelFragment.tryLazyLoad());
            }
            fragment.updateTabTextStyle();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
