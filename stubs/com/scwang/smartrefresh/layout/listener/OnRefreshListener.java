// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): listener.OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content down past the header; end it with finishRefresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
