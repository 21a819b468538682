/*
 * Page hooks for fragments that show a `BookPageBean`. Each hook is a no-op or returns a default
 * (type 0, no header, no refresh); only `bindPage` must be implemented.
 */
package com.jm.fight.mi.base;

import android.widget.RelativeLayout;

import com.jm.fight.mi.bean.BookPageBean;

public abstract class BookPageBaseFragment
        extends BaseFragment {
    public BookPageBean bookPage;

    public int getPageType() {
        return 0;
    }

    public RelativeLayout getHeaderLayout() {
        return null;
    }

    public void onPageChanged(int position, boolean isDrag) {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void setEditable(boolean editable) {}

    public void refreshPage() {}

    public boolean needsRefresh() {
        return false;
    }

    public void setLoading(boolean isLoading) {
    }

    /**
     * This public method does not override the private one in `BaseFragment`, which keeps calling
     * its own.
     */
    public void tryLazyLoad() {
    }

    public abstract void bindPage(BookPageBean bookPage);
}
