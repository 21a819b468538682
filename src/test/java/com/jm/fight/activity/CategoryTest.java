/*
 * Drives the category screen under Robolectric, reading the book grid and the filter chip rows by
 * resource id and tapping chips to filter. The screen loads books asynchronously. openCategories
 * and pick both wait until bookList reflects a reply, then idle so that rows are bound before
 * books() or chips() reads them. The paging test grows StubServer's catalogue before opening, so
 * loading past the first 24 books can be seen.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.BrowseTest;
import com.jm.fight.mi.fragment.ComicFragment;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The categories screen, opened from the home feed's first navigation icon. */
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryTest extends BrowseTest {

    /**
     * Taps the comic page's first navigation icon and takes the BookGetBookTypeActivity it
     * started. The activity is returned only once a reply has filled bookList.
     */
    private static BookGetBookTypeActivity openCategories() {
        MainActivity main = openHome(ComicFragment.class);
        page(main, ComicFragment.class).rootView.findViewById(R.id.navigation0).performClick();
        BookGetBookTypeActivity types = openStarted(BookGetBookTypeActivity.class);
        await(() -> !types.bookList.isEmpty());
        // bookList can be filled before the grid has bound any rows, so this idle gives the rows
        // time to appear.
        idle(500);
        return types;
    }

    private static List<String> books(BookGetBookTypeActivity a) {
        return texts(a.recyclerView, R.id.book_title);
    }

    /** Labels of the shown chips of a row (ids txt_store0.., txt_zone0.., txt_iswz0..). */
    private static List<String> chips(BookGetBookTypeActivity a, String row) {
        List<String> out = new ArrayList<>();
        // Probes row+"0", row+"1", and so on until getIdentifier returns 0, so the loop stops at
        // the first index with no such id.
        for (int i = 0, id; (id = a.getResources().getIdentifier(row + i, "id", a.getPackageName())) != 0; i++) {
            TextView chip = a.findViewById(id);
            // Visibility is read from the chip's parent, so a slot whose container is hidden is
            // left out.
            if (((View) chip.getParent()).isShown()) out.add(chip.getText().toString());
        }
        return out;
    }

    private static void pick(BookGetBookTypeActivity a, int id, int count) {
        a.findViewById(id).performClick();
        // The wait needs both conditions: the expected size, and page no longer being 1.
        awaitReply(() -> a.bookList.size() == count && a.page != 1);
        idle(500);
    }

    @Test
    public void chipsFilterTheGridAndABookOpens() {
        BookGetBookTypeActivity types = openCategories();
        // Unfiltered, all four books show, with four subject chips, three region chips and three
        // status chips.
        assertEquals(Arrays.asList("烈火少年团", "樱花信笺", "喵星搞笑日常", "甜品店的魔法"), books(types));
        assertEquals(Arrays.asList("全部", "热血", "恋爱", "搞笑"), chips(types, "txt_store"));
        assertEquals(Arrays.asList("地区", "国漫", "日漫"), chips(types, "txt_zone"));
        assertEquals(Arrays.asList("全部", "连载", "完结"), chips(types, "txt_iswz"));
        // The third subject slot narrows four books to two, and the third region slot narrows
        // those to one.
        pick(types, R.id.store_relative2, 2);
        assertEquals(Arrays.asList("樱花信笺", "甜品店的魔法"), books(types));
        pick(types, R.id.zone_relative2, 1);
        assertEquals(Arrays.asList("樱花信笺"), books(types));
        // The one remaining row opens BookActivity, whose url yields book id 203.
        types.recyclerView.getChildAt(0).performClick();
        assertEquals(203, Util.getBookId(started(BookActivity.class).getStringExtra("url")));
        types.findViewById(R.id.toolbar_search_relative).performClick();
        assertEquals("1", started(BookSearchActivity.class).getStringExtra("btype"));
    }

    @Test
    public void gridPagesBy24UntilAShortPageAndSaysNoDataWhenNothingMatches() {
        // Adding 30 copies of book 201 makes 34 books, so the first page of 24 is full and a
        // second page is needed.
        StubServer.copyBook(201, 30);
        BookGetBookTypeActivity types = openCategories();
        assertEquals(24, books(types).size());
        // The pull-up loads the remaining 10 books: 24 + 10 = 34, with 甜品店的魔法 last.
        pullUp(types.refreshLayout);
        awaitReply(() -> types.bookList.size() == 34);
        idle(1500);
        assertEquals(34, books(types).size());
        assertEquals("甜品店的魔法", books(types).get(33));
        // A further pull-up changes nothing and the footer says there is no more data. txt_no_data
        // stays invisible because the grid is not empty.
        pullUp(types.refreshLayout);
        idle(1500);
        assertEquals(34, books(types).size());
        assertEquals("没有更多数据了", ((TextView) types.footer).getText());
        assertEquals(View.INVISIBLE, types.findViewById(R.id.txt_no_data).getVisibility());

        // The first subject slot brings back a first page of 24. Adding the zone filter matches
        // nothing, which empties the grid and shows txt_no_data.
        pick(types, R.id.store_relative1, 24);
        pick(types, R.id.zone_relative2, 0);
        assertEquals(0, books(types).size());
        assertEquals(View.VISIBLE, types.findViewById(R.id.txt_no_data).getVisibility());
    }
}
