/*
 * Handles load-more on the message list. A list refresh is always posted one second later. A
 * pageNumber of -1, which the response callback sets after an empty page, marks the footer as
 * having no more data; any other value starts the next load.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

class EmailsRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final EmailsActivity activity;

    EmailsRefreshListener(EmailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        try {
            activity.recyclerView.postDelayed(new EmailsRefreshRunnable(this), 1000);
            if (activity.pageNumber == -1) {
                activity.refreshFooter.setNoMoreData(true);
            } else {
                activity.loadEmails();
            }


        } catch (Exception e) {

        }
    }
}
