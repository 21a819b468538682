/*
 * Exercises the Mine tab's message entry. A new guest sees the unread dot, and the message list
 * loads two rows newest first. Pulling for the empty second page marks no more data, and tapping a
 * row opens its link in WebviewActivity. Re-entering Mine then shows the dot hidden.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.MineTestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EmailsActivityTest extends MineTestSupport {

    @Test
    public void messagesListOpenTheirLinksAndClearTheUnreadDot() {
        loginAsGuest();
        MainActivity main = openMine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mf_email_point).getVisibility());
        main.findViewById(R.id.rl_mf_email).performClick();
        EmailsActivity emails = Robolectric.buildActivity(EmailsActivity.class, started()).setup().get();
        RecyclerView list = emails.findViewById(R.id.rcv_email_list);
        // newest first, each a system notice with its date
        View first = row(list, "邀请好友可得现金奖励");
        assertEquals("系统公告", text(first, R.id.tv_item_title));
        assertEquals("2026-12-05", text(first, R.id.tv_item_time));
        assertEquals("欢迎来到书城，签到领金币", text(list.getChildAt(1), R.id.tv_item_content));
        assertEquals(View.GONE, emails.findViewById(R.id.ll_no_data).getVisibility());

        // page 2 is empty: the next pull says there is no more
        SmartRefreshLayout refresh = emails.findViewById(R.id.rfl_layout);
        ClassicsFooter footer = emails.findViewById(R.id.history_smartrefresh_footer);
        // The pull and the check are retried together, so a pull made before the list is ready is
        // simply repeated.
        await(() -> {
            pullUp(refresh, list);
            return footer.isNoMoreData();
        });
        // The empty page added nothing, so the list still holds page 1's two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, "邀请好友可得现金奖励");
        Intent web = started();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.example/index.php?s=/Index/invite", web.getStringExtra("web_url"));

        // read on the server now: back on Mine the dot is gone
        main.findViewById(R.id.home_page_relative).performClick();
        main.findViewById(R.id.mine_relative).performClick();
        await(() -> main.findViewById(R.id.iv_mf_email_point).getVisibility() == View.GONE);
    }
}
