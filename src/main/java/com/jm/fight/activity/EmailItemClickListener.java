/*
 * Opens the link of the tapped message in a web page. The link is read from the activity's
 * emailItems by adapter position, so that list and the adapter must stay aligned.
 */
package com.jm.fight.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.fight.mi.util.Util;

class EmailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EmailsActivity activity;

    EmailItemClickListener(EmailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Util.go_to_web(activity, activity.emailItems.get(position).getLink());
    }
}
