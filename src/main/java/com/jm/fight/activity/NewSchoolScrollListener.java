/*
 * Fades in the school screen's toolbar as the page scrolls. The absolute scroll offset is stored
 * on the activity, and getScrollRatio turns it into a ratio. That ratio drives the alpha of the
 * top line and the toolbar background.
 */
package com.jm.fight.activity;

import android.support.v4.widget.NestedScrollView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;

class NewSchoolScrollListener implements NestedScrollView.OnScrollChangeListener{
    final NewSchoolActivity activity;
    NewSchoolScrollListener(NewSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.scrollOffset = Math.abs(scrollY);
        float ratio = activity.getScrollRatio();
        Util.setAlpha(activity.rootView, R.id.top_line, ratio);
        Util.setAlpha(activity.rootView, R.id.tool_bar_top_relative0, ratio);
        // lastPage flips only when the ratio crosses 0.4. Icons and status-bar font are therefore
        // updated once per crossing, not on every scroll event.
        if(ratio > 0.4f){
            if(!activity.lastPage){
                activity.lastPage = true;
                activity.updateToolbarIcons();
                StatusBarUtil.initStatusBarDark(activity, activity.lastPage);
            }
        }else{
            if(activity.lastPage){
                activity.lastPage = false;
                activity.updateToolbarIcons();
                StatusBarUtil.initStatusBarDark(activity, activity.lastPage);
            }
        }
        // Below 0.4 the back and home buttons fade out as the ratio grows (0.3 gives alpha 0.7).
        // Above 0.4 they fade in with it (0.5 gives alpha 0.5).
        if(activity.lastPage){
            Util.setAlpha(activity.rootView, R.id.toolbar_back, ratio);
            Util.setAlpha(activity.rootView, R.id.toolbar_home, ratio);
        }else{
            Util.setAlpha(activity.rootView, R.id.toolbar_back, 1- ratio);
            Util.setAlpha(activity.rootView, R.id.toolbar_home, 1- ratio);
        }
    }
}
