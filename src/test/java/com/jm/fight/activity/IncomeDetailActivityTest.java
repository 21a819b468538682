/*
 * Covers the income detail screen. The first test records 25 chapter rewards by requesting the
 * backend's coinLog URL directly, then checks the balance header and paging of 20 and then 5
 * records behind one leading row. It also checks the end-of-list footer and that a RESULT_OK from
 * the withdraw screen reloads the balance and returns the list to its first page. The second test
 * shows that a user with no income sees only the empty tip.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.MineTestSupport;
import com.jm.stub.server.StubServer;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class IncomeDetailActivityTest extends MineTestSupport {

    private static IncomeDetailActivity openIncome() {
        MainActivity main = openMine();
        main.findViewById(R.id.mf_income_detail_relative).performClick();
        return Robolectric.buildActivity(IncomeDetailActivity.class, started()).setup().get();
    }

    @Test
    public void incomeIsPagedAndReloadedAfterTheExchange() throws IOException {
        String uid = loginAsGuest();
        // 25 chapter rewards of 10 coins, earned on the stand-in as the reader earns them
        int[][] books = {{101, 4}, {102, 3}, {103, 3}, {104, 3}, {105, 3}, {106, 3}, {201, 3}, {202, 3}};
        for (int[] b : books)
            for (int c = 1; c <= b[1]; c++)
                try (InputStream in = new URL("http://book-api.example/index.php?s=/api/Index/coinLog/anid/" + b[0] + "/chaps/" + c + "/uid/" + uid).openStream()) {
                    // Only opening the URL and reading a byte is needed; the response itself is
                    // not checked.
                    in.read();
                }
        IncomeDetailActivity income = openIncome();
        RecyclerView list = income.findViewById(R.id.income_detail_recycler);
        await(() -> income.findViewById(R.id.content_relative).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, income.findViewById(R.id.nodata_tip_relative).getVisibility());
        assertEquals("≈0.02元", text(income, R.id.txt_current_balance));
        assertEquals("10000金币≈1元", text(income, R.id.txt_current_balance_tip));
        assertTrue(text(row(list, "+10"), R.id.txt_title).startsWith("阅读《"));
        // One leading row plus the first page of 20 records; the leading row is where the exchange
        // button is found later.
        assertEquals(1 + 20, list.getAdapter().getItemCount());

        ClassicsFooter footer = income.findViewById(R.id.income_detail_smartrefresh_footer);
        await(() -> {
            pullUp(income.findViewById(R.id.income_detail_refreshLayout), list);
            // The second page brings the remaining 5 of the 25 records.
            return list.getAdapter().getItemCount() == 1 + 25;
        });
        // a short page was the last one
        await(() -> {
            pullUp(income.findViewById(R.id.income_detail_refreshLayout), list);
            return footer.isNoMoreData();
        });

        // Scrolling to the top puts the leading row on screen before it is looked up.
        list.scrollToPosition(0);
        row(list, "去兑换").findViewById(R.id.go_to_exchange_money).performClick();
        Intent withdraw = started();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // 30000 coins at the 10000-coins-per-yuan rate shown above is 3.0 yuan, which the reload
        // must display.
        StubServer.set(uid, "coins", "30000");
        // Delivers RESULT_OK for the withdraw intent to the income screen, as when the user comes
        // back from withdrawing.
        shadowOf(income).receiveResult(withdraw, Activity.RESULT_OK, null);
        await(() -> "≈3.0元".equals(text(income, R.id.txt_current_balance)));
        // After the reload the list holds the first page again, not all 26 rows.
        assertEquals(1 + 20, list.getAdapter().getItemCount());
    }

    @Test
    public void noIncomeShowsTheEmptyTip() {
        loginAsGuest();
        IncomeDetailActivity income = openIncome();
        // Waits for the empty tip, then checks the content area stays hidden.
        await(() -> income.findViewById(R.id.nodata_tip_relative).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, income.findViewById(R.id.content_relative).getVisibility());
    }
}
