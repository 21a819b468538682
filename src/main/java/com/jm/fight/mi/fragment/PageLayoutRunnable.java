/*
 * Runs after the page text is laid out. It sizes the ad strip to the text height, replaces its ads
 * with one per page-break offset, computes how far the scroll view can scroll, and restores saved
 * reading progress once. The progress fraction becomes a pixel offset that is stored in the book
 * record, saved under the activity's book id and applied to the scroll view.
 */
package com.jm.fight.mi.fragment;

import android.widget.LinearLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

import java.util.ArrayList;

class PageLayoutRunnable implements Runnable {
    final PageLayoutCallback pageCallback;

    PageLayoutRunnable(PageLayoutCallback pageLayoutCallback) {
        this.pageCallback = pageLayoutCallback;
    }

    @Override
    public void run() {
        BookPageNovelFragment fragment = this.pageCallback.bookPageFragment;
        // 获取广告行偏移信息
        ArrayList<Integer> integerList = fragment.contentTextView.pageBreaks;
        // 修改广告布局高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)fragment.rollContentLayout.getLayoutParams();
        // The ad strip gets the full height of the text, so ads added at later break offsets
        // stay inside it.
        params.height = this.pageCallback.bookPageFragment.contentTextView.getMeasuredHeight();
        this.pageCallback.bookPageFragment.rollContentLayout.setLayoutParams(params);
        // Old tagged ad views are removed first, so repeated runs don't stack ads.
        Util.removeAllViewsByTag(this.pageCallback.bookPageFragment.rollContentLayout, R.id.ad_logo, "book_page_turn_ad");
        // 循环添加广告布局
        if(integerList.size() > 0){
            // adViews is cleared only when there are breaks; with no breaks it keeps its previous
            // entries.
            this.pageCallback.bookPageFragment.adViews.clear();
            for (int i = 0; i < integerList.size(); i++) {
                this.pageCallback.bookPageFragment.addRollAd(this.pageCallback.bookPageFragment.rollContentLayout, integerList.get(i).intValue());
            }
        }
        // 计算滚动高度
        this.pageCallback.bookPageFragment.scrollHeight = this.pageCallback.bookPageFragment.scrollView.getChildAt(0).getMeasuredHeight() - this.pageCallback.bookPageFragment.scrollView.getMeasuredHeight();
        // 如果有保存的滚动进度，则恢复滚动位置
        if(this.pageCallback.bookPageFragment.bookRecord != null && this.pageCallback.bookPageFragment.scrollProgress != 0.0f){
            // scrollHeight is the child height minus the viewport height. For example, 5000 - 1000
            // gives 4000, and a progress of 0.25 gives scrollY 1000. scrollProgress is zeroed
            // next, so the restore happens only once.
            int scrollY = (int) (this.pageCallback.bookPageFragment.scrollHeight * this.pageCallback.bookPageFragment.scrollProgress);
            // 滚动到恢复位置
            this.pageCallback.bookPageFragment.scrollProgress = 0.0f;
            this.pageCallback.bookPageFragment.bookRecord.setLastPositionY(scrollY);
            this.pageCallback.bookPageFragment.lastScrollY = scrollY;
            ABPreferenceUtils.saveBeanToSp(((BookPageActivity) this.pageCallback.bookPageFragment.getActivity()).bookId, this.pageCallback.bookPageFragment.bookRecord);
            this.pageCallback.bookPageFragment.scrollView.scrollTo(0, scrollY);
        }
    }
}
