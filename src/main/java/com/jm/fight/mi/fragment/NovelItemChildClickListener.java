/*
 * Handles the two buttons inside NovelFragment's list rows. The change-batch button reloads
 * recommendations for its row, and the more button opens the book list for the category ids held
 * in the view's tag. onSimpleItemChildClick does nothing.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

/**
 * 换一换/查看更多点击监听器
 */
class NovelItemChildClickListener extends OnItemChildClickListener {
    final NovelFragment novelFragment;
    NovelItemChildClickListener(NovelFragment novelFragment) {
        this.novelFragment = novelFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.relative_huanyipa:
                // With no network it shows a toast and returns before touching lastCount.
                if (Util.isNetworkBroken()) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                // This tag must hold an Integer, which is copied into lastCount before
                // loadRecommend. The adapter position minus 1 is passed, so row 3 asks for index
                // 2.
                novelFragment.lastCount = (Integer) view.getTag();
                //---换一些---
                novelFragment.loadRecommend(position - 1);
                //---end 换一些---
                break;
            case R.id.relative_gengduo:
                // Here the tag must be a String of category ids, and a tag of another type throws
                // ClassCastException.
                String cateIds = (String) view.getTag();
                Util.go_to_book_getbook_more(novelFragment.getActivity(), cateIds);
                break;
        }
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
