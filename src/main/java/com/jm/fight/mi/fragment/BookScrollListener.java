/*
 * Turns the book page's vertical scroll into a progress fraction that it hands to BookActivity. It
 * also keeps the fragment's remembered scroll position, restoring it once after tabInitialized is
 * set and recording scrollY on every other call.
 */
package com.jm.fight.mi.fragment;

import android.support.v4.widget.NestedScrollView;

import com.jm.fight.activity.BookActivity;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;

class BookScrollListener implements NestedScrollView.OnScrollChangeListener {
    final BookContentFragment fragment;
    int scrollRange;

    BookScrollListener(BookContentFragment fragment) {
        this.fragment = fragment;
        // Pixel distance that maps to a progress of 1: 160 dp converted to pixels, minus the
        // status bar height.
        this.scrollRange = Util.dip2px(fragment.getContext(), 160.0f) - StatusBarUtil.StatusBarHeight;
    }

    @Override
    public void onScrollChange(android.support.v4.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with scrollRange 400 px, scrollY 200 gives 0.5. Nothing clamps the value, so
        // scrolling past the range gives more than 1.
        float abs = (Math.abs(scrollY) * 1.0f) / ((float) scrollRange);
        BookActivity bookActivity = (BookActivity) fragment.getActivity();
        // getActivity is null while the fragment is detached, so no progress is sent then.
        if (bookActivity != null) {
            bookActivity.setFragmentProgress(abs);
        }
        // restore the saved scroll position once, otherwise remember the current one
        if (fragment.tabInitialized) {
            // The flag is cleared before scrolling so the restore happens only once; later calls
            // take the else branch.
            fragment.tabInitialized = false;
            fragment.scrollView.scrollTo(0, fragment.pendingChapter);
        } else {
            fragment.pendingChapter = scrollY;
        }
    }
}
