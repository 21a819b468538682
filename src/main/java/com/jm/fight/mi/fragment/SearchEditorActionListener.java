/*
 * Handles the keyboard's search action on the search box. An empty keyword is rejected with a
 * toast; otherwise the keyword is saved to history, and either a matching book opens or the search
 * runs for the last tab. After a search the keyboard is hidden. Other actions return false.
 */
package com.jm.fight.mi.fragment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

/**
 * 搜索框回车监听器
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment searchFragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (this.searchFragment.keyword.isEmpty()) {
                Util.toast(MyApplication.getAppContext(), "搜索关键字不能为空！");
                return true;
            }

            this.searchFragment.saveHistoryKeyword(this.searchFragment.keyword);

            // When a book opens directly, the method returns without hiding the keyboard.
            if (this.searchFragment.tryOpenKeywordBook()) {
                return true;
            } else {
                // 处理tab模式搜索
                if (this.searchFragment.lastTab == this.searchFragment.TAB_LOCAL) {
                    // The local and read tabs search again from their stored page; any other tab,
                    // hot included, goes to web search.
                    this.searchFragment.loadLocalResults(this.searchFragment.localPage, true);
                } else if (this.searchFragment.lastTab == this.searchFragment.TAB_READ) {
                    this.searchFragment.loadReadResults(this.searchFragment.readPage, true);
                } else {
                    this.searchFragment.loadWebSearch();
                }
            }

            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager)this.searchFragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.searchFragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
