/*
 * Opens the ranking, new-book and finished lists from the home page's navigation icons and checks
 * titles, order, rank marks and paging. openList taps an icon on the given page, takes the
 * BookClassifyActivity it started and waits until items holds the first reply. items includes the
 * ad entries, so its size counts them. Setting the adisfree preference removes ad rows from lists
 * opened afterwards.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.BrowseTest;
import com.jm.fight.mi.base.ItemBaseFragment;
import com.jm.fight.mi.fragment.ComicFragment;
import com.jm.fight.mi.fragment.NovelFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The ranking, new and finished lists, opened from the home feed's navigation icons. */
@Config(qualifiers = "w360dp-h4000dp")
public class RankListTest extends BrowseTest {

    /**
     * Works on a MainActivity that is already open, so one home screen can open several lists in
     * turn.
     */
    private static BookClassifyActivity openList(MainActivity main, Class<? extends ItemBaseFragment> pageClass, int icon) {
        page(main, pageClass).rootView.findViewById(icon).performClick();
        BookClassifyActivity list = openStarted(BookClassifyActivity.class);
        await(() -> !list.items.isEmpty());
        idle(500);
        return list;
    }

    private static String title(BookClassifyActivity list) {
        return ((TextView) list.findViewById(R.id.common_tool_bar_top).findViewById(R.id.book_title)).getText().toString();
    }

    @Test
    public void rankingListsTheChannelByHotsWithAnAdRowEvery8AndABookOpens() {
        // Nine copies of book 201 give ten 烈火少年团 books, which are listed ahead of 喵星搞笑日常.
        StubServer.copyBook(201, 9);
        BookClassifyActivity list = openList(openHome(ComicFragment.class), ComicFragment.class, R.id.navigation1);
        assertEquals("排行榜", title(list));
        assertEquals(Arrays.asList("烈火少年团", "烈火少年团1", "烈火少年团2", "烈火少年团3", "烈火少年团4", "烈火少年团5", "烈火少年团6", "烈火少年团7",
                "ad", "烈火少年团8", "烈火少年团9", "喵星搞笑日常"), rows(list.recyclerView));
        // The third row shows the rank icon; from the fourth row on, the rank is a two-digit
        // number.
        assertEquals(View.VISIBLE, list.recyclerView.getChildAt(2).findViewById(R.id.icon_rank).getVisibility());
        assertEquals("04", ((TextView) list.recyclerView.getChildAt(3).findViewById(R.id.txt_rank)).getText());
        // Row 10 reads "10" because the ad row at index 8 takes no rank, which puts the tenth book
        // at index 10.
        assertEquals("10", ((TextView) list.recyclerView.getChildAt(10).findViewById(R.id.txt_rank)).getText());
        // Row 9 holds 烈火少年团8, which opens book id 201008.
        list.recyclerView.getChildAt(9).performClick();
        assertEquals(201008, Util.getBookId(started(BookActivity.class).getStringExtra("url")));
    }

    @Test
    public void newAndFinishedListsTakeTheirOrderFromTheIconsUrl() {
        MainActivity main = openHome(NovelFragment.class);
        // Switches the home page to the novel channel before its icons are used.
        main.findViewById(R.id.novel_relative).performClick();
        BookClassifyActivity fresh = openList(main, NovelFragment.class, R.id.navigation2);
        assertEquals("新书", title(fresh));
        // The new-book list holds three novels and the finished list only one.
        assertEquals(Arrays.asList("雾港迷案", "青云剑录", "都市神医"), rows(fresh.recyclerView));
        BookClassifyActivity finished = openList(main, NovelFragment.class, R.id.navigation3);
        assertEquals("完结榜", title(finished));
        assertEquals(Arrays.asList("都市神医"), rows(finished.recyclerView));
    }

    @Test
    public void listPagesBy30UntilAShortPageAndShowsNoAdRowsWhileAdFree() {
        // 36 comic books plus 喵星搞笑日常 make 37. The first page of 30 books with 3 ad rows gives 33
        // rows.
        StubServer.copyBook(201, 35);
        MainActivity main = openHome(ComicFragment.class);
        BookClassifyActivity list = openList(main, ComicFragment.class, R.id.navigation1);
        assertEquals(33, scrollToEnd(list.recyclerView));
        assertEquals(Arrays.asList("ad", "烈火少年团24", "烈火少年团25", "烈火少年团26", "烈火少年团27", "烈火少年团28", "烈火少年团29"), last(rows(list.recyclerView), 7));
        pullUp(list.refreshLayout);
        // The second page brings the other 7 books: 37 books plus 4 ads make 41 items and 41 rows.
        awaitReply(() -> list.items.size() == 41);
        idle(1500);
        assertEquals(41, scrollToEnd(list.recyclerView));
        assertEquals(Arrays.asList("ad", "烈火少年团32", "烈火少年团33", "烈火少年团34", "烈火少年团35", "喵星搞笑日常"), last(rows(list.recyclerView), 6));
        // A further pull-up adds nothing, and the footer reports that there is no more data.
        pullUp(list.refreshLayout);
        idle(1500);
        assertEquals(41, scrollToEnd(list.recyclerView));
        assertEquals("没有更多数据了", ((TextView) list.footer).getText());

        // A list opened after adisfree is set shows no ad rows, so its first page is just its 30
        // books.
        ABPreferenceUtils.setBooleanParam("adisfree", true);
        BookClassifyActivity adFree = openList(main, ComicFragment.class, R.id.navigation1);
        assertEquals(30, scrollToEnd(adFree.recyclerView));
        assertEquals(Arrays.asList("烈火少年团28", "烈火少年团29"), last(rows(adFree.recyclerView), 2));
    }
}
