// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as handed to the listeners. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);
}
