/*
 * When Util reports a view complete, posts PageLayoutRunnable to that view, so the page layout
 * work runs on a later turn of the UI thread.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.jm.fight.mi.util.Util;

class PageLayoutCallback implements Util.CallBackListener {
    final BookPageNovelFragment bookPageFragment;

    PageLayoutCallback(BookPageNovelFragment bookPageNovelFragment) {
        this.bookPageFragment = bookPageNovelFragment;
    }

    @Override
    public void onComplete(View view) {
        view.post(new PageLayoutRunnable(this));
    }
}
