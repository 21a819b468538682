/*
 * Opens a recommended book inside the current BookActivity by pushing a new BookFragment for it,
 * then logs event 40025 with the book id.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.activity.BookActivity;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.util.Util;

class RecommendClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookContentFragment fragment;

    RecommendClickListener(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        // Reads the same list that RecommendRefreshCallback refills in place.
        String bookId = fragment.recommends.get(position).getId();
        BookFragment bookFragment = new BookFragment();
        // The id must be numeric, because Integer.valueOf throws otherwise and nothing here
        // catches it.
        bookFragment.bookId = Integer.valueOf(bookId);
        BookActivity bookActivity = ActivityStack.getInstance().getBookActivity();
        // When no BookActivity is on the stack, no fragment is shown but the event is still
        // logged.
        if (bookActivity != null) {
            bookActivity.pushFragment(bookFragment);
        }
        String stringEvent = Util.getUMExtra("", bookId, "", Util.getPageTypeText(), "");
        Util.umengActivityDuration(0L, "编辑推荐页进入", 40025, stringEvent, -1);
    }
}
