/*
 * Opens a home section's 更多 list and checks its title, rows and paging. openMore taps the footer
 * in the home feed's section list and waits for the first reply. rows() gives "ad" for each ad
 * row, so row counts include ads. StubServer.copyBook adds copies of book 201 before opening,
 * which sets the length of the list.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.BrowseTest;
import com.jm.fight.mi.fragment.ComicFragment;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A home section's "更多" list. */
@Config(qualifiers = "w360dp-h4000dp")
public class MoreListTest extends BrowseTest {

    /** Taps "更多" under the home feed's 热血 section (the footer at list row 5). */
    private static BookMoreActivity openMore() {
        MainActivity main = openHome(ComicFragment.class);
        RecyclerView sections = page(main, ComicFragment.class).contentRecycler;
        // The tap goes through the section recycler to the 更多 view of its sixth row.
        tap(sections, sections.getChildAt(5).findViewById(R.id.relative_gengduo));
        BookMoreActivity more = openStarted(BookMoreActivity.class);
        await(() -> !more.bookList.isEmpty());
        idle(500);
        return more;
    }

    @Test
    public void moreListsTheSectionUnderItsTitleAndABookOpens() {
        StubServer.copyBook(201, 9);
        BookMoreActivity more = openMore();
        assertEquals("热血", ((TextView) more.headerView.findViewById(R.id.txt_title)).getText());
        assertEquals("热血", ((TextView) more.findViewById(R.id.common_tool_bar_top).findViewById(R.id.book_title)).getText());
        // An ad row follows every eighth book.
        assertEquals(Arrays.asList("烈火少年团", "烈火少年团1", "烈火少年团2", "烈火少年团3", "烈火少年团4", "烈火少年团5", "烈火少年团6", "烈火少年团7",
                "ad", "烈火少年团8", "烈火少年团9"), rows(more.recyclerView));
        more.recyclerView.getChildAt(2).performClick();
        assertEquals(201001, Util.getBookId(started(BookActivity.class).getStringExtra("url")));
    }

    @Test
    public void morePagesBy30UntilAShortPage() {
        // 35 copies plus the original make 36 books. The first page takes 30 books with 3 ad rows,
        // which shows as 34 rows, one more than bookList holds.
        StubServer.copyBook(201, 35);
        BookMoreActivity more = openMore();
        assertEquals(34, scrollToEnd(more.recyclerView));
        assertEquals(Arrays.asList("ad", "烈火少年团24", "烈火少年团25", "烈火少年团26", "烈火少年团27", "烈火少年团28", "烈火少年团29"), last(rows(more.recyclerView), 7));
        pullUp(more.refreshLayout);
        // The second page adds the last 6 books: 36 books plus 4 ads make 40 entries in bookList,
        // shown as 41 rows.
        awaitReply(() -> more.bookList.size() == 40);
        idle(1500);
        assertEquals(41, scrollToEnd(more.recyclerView));
        assertEquals(Arrays.asList("ad", "烈火少年团32", "烈火少年团33", "烈火少年团34", "烈火少年团35"), last(rows(more.recyclerView), 5));
        // One more pull-up gets nothing: the row count stays 41 and the footer says there is no
        // more data.
        pullUp(more.refreshLayout);
        idle(1500);
        assertEquals(41, scrollToEnd(more.recyclerView));
        assertEquals("没有更多数据了", ((TextView) more.footer).getText());
    }
}
