/*
 * Scroll listener for the reading page. Every change stamps the activity's progressStartTime; in
 * scroll-read mode it also records the previous offset and hides the toolbar on scroll in either
 * direction.
 */
package com.jm.fight.mi.fragment;

import android.support.v4.widget.NestedScrollView;
import android.util.Log;

import com.jm.fight.activity.BookPageActivity;

class PageScrollListener implements NestedScrollView.OnScrollChangeListener {
    final BookPageNovelFragment bookPageFragment;

    PageScrollListener(BookPageNovelFragment bookPageNovelFragment) {
        this.bookPageFragment = bookPageNovelFragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        ((BookPageActivity) this.bookPageFragment.getActivity()).progressStartTime = System.currentTimeMillis();

        // The timestamp above is updated even when not in scroll-read mode.
        if( ! ((BookPageActivity) this.bookPageFragment.getActivity()).isScrollReadMode()){
            return ;
        }

        // 距上次翻页超过300ms时记录上次滚动位置
        if(System.currentTimeMillis() - ((BookPageActivity) this.bookPageFragment.getActivity()).turnPageTime > 300 && oldScrollY != 0){
            this.bookPageFragment.lastScrollY = oldScrollY;
        }

        // Both directions call toggleToolbar(false). The + 0 changes nothing, so a one-pixel move
        // is enough.
        if (scrollY > oldScrollY + 0) {
            Log.e("=====", "下滑");
            // 隐藏Toolbar
            ((BookPageActivity) this.bookPageFragment.getActivity()).toggleToolbar(false);
        }

        if (scrollY + 0 < oldScrollY) {
            Log.e("=====", "上滑");
            // 隐藏Toolbar
            ((BookPageActivity) this.bookPageFragment.getActivity()).toggleToolbar(false);
        }

    }
}
