/*
 * Opens the earnings ranking from Mine's tile as a guest with 200000 earned, then checks the
 * ranking rows against the stub server's seeded users. Each row is found by its user-ID text, and
 * its rank and amount columns are compared. Each banner page is then tapped, and the screen it
 * starts is recorded by class name and web_url.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.book.jinlinge.R;
import com.jm.fight.MineTestSupport;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class MoneyRankingListActivityTest extends MineTestSupport {

    @Test
    public void rankingListsUsersByEarningsUnderItsBanners() {
        String uid = loginAsGuest();
        // 200000 is above the top seeded amount of 186000, so the guest ranks first.
        StubServer.set(uid, "earned", "200000");
        MainActivity main = openMine();
        main.findViewById(R.id.mf_money_rank_relative).performClick();
        MoneyRankingListActivity ranking = Robolectric.buildActivity(MoneyRankingListActivity.class, started()).setup().get();
        RecyclerView list = ranking.findViewById(R.id.moneyrank_recycler);
        String[][] table = {{"排名", "用户ID", "收益"}, {"1", uid, "200000"}, {"2", "10001", "186000"}, {"3", "10002", "120000"}, {"4", "10003", "3000"}};
        for (String[] r : table) {
            View line = row(list, r[1]);
            assertEquals(r[0], text(line, R.id.item_left_title));
            assertEquals(r[2], text(line, R.id.item_right_title));
        }
        // The adapter holds one item more than the table's five lines, header included: six in
        // all.
        assertEquals(1 + table.length, list.getAdapter().getItemCount());

        // The banner's first child is its ViewPager, whose children are the pages.
        ViewPager pager = (ViewPager) ((ViewGroup) ranking.findViewById(R.id.cb_banner)).getChildAt(0);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = started();
            // A page with no web_url concatenates as "null". The set merges pages that repeat a
            // target, so the check below counts distinct targets.
            opened.add(next.getComponent().getClassName() + " " + next.getStringExtra("web_url"));
        }
        assertEquals(2, opened.size());
        assertTrue(opened.toString(), opened.contains(InviteFriendsActivity.class.getName() + " null")
                && opened.contains(RechargeActivity.class.getName() + " http://reader.example/index.php?s=/Index/charge"));
    }
}
