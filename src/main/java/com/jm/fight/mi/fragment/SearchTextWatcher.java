/*
 * After each edit, keeps searchFragment.keyword in step with the search box and shows the cancel
 * control when the text changes.
 */
package com.jm.fight.mi.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框文本变化监听器
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment searchFragment;

    SearchTextWatcher(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = this.searchFragment.searchInput.getText().toString();
        // 输入为空且已有当前tab时只记录关键字
        if (text.isEmpty() && this.searchFragment.currentTab != -1) {
            this.searchFragment.keyword = text;
            return;
        }
        // An empty box with currentTab -1 also reaches here. For example, if keyword was "abc", it
        // becomes empty and cancel is shown.
        if (!text.equals(this.searchFragment.keyword)) {
            this.searchFragment.keyword = text;
            this.searchFragment.setCancelVisible(true);
        }
    }
}
