// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): listener.OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content up past the footer; end it with finishLoadMore. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
