/*
 * Handles taps on two buttons inside comic sections. One opens the "more" list for the value in
 * the view's tag. The other, when the network is up, copies the view's Integer tag into lastCount
 * and asks the fragment to reload a section. Taps on any other child view do nothing.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class ComicChildClickListener extends OnItemChildClickListener {
    final ComicFragment fragment;

    ComicChildClickListener(ComicFragment comicFragment) {
        this.fragment = comicFragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        super.onItemChildClick(baseQuickAdapter, view, i);
        switch (view.getId()) {
            case R.id.relative_gengduo:
                // The tag must be a String for this button, or the cast throws.
                Util.go_to_book_getbook_more(fragment.getActivity(), (String) view.getTag());
                return;
            case R.id.relative_huanyipa:
                if (com.jm.fight.mi.util.Util.isNetworkBroken()) {
                    com.jm.fight.mi.util.Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                } else {
                    // The tag must be an Integer for this button.
                    fragment.lastCount = (Integer) view.getTag();
                    // The adapter position is shifted down by one before it is used as the section
                    // index. For example, a tap in row 3 reloads section 2.
                    fragment.loadSectionPage(i - 1);
                    return;
                }
            default:
                return;
        }
    }
}
