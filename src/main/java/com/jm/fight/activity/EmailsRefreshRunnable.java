/*
 * Posted one second after a load-more, it rebinds the message list to its adapter, updates the
 * empty state and stops the footer's loading spinner.
 */
package com.jm.fight.activity;

class EmailsRefreshRunnable implements Runnable {
    final EmailsRefreshListener owner;

    EmailsRefreshRunnable(EmailsRefreshListener owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.emailsAdapter.setNewData(owner.activity.emailItems);
        owner.activity.emailsAdapter.notifyDataSetChanged();
        owner.activity.updateEmptyState();
        owner.activity.refreshLayout.finishLoadMore();
    }
}
