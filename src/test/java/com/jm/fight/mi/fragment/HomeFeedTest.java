/*
 * Exercises the Home tab's feed under Robolectric through BrowseTest's helpers. The feed has a
 * comic page and a novel page in home_viewpager, for the boy or girl channel. Tests read a page's
 * contentRecycler, which holds section headers and book grids. They check the hot-search chips,
 * the navigation tags, the "change batch" button with its stored page counter, and the two
 * today-update lists with loading more. Each test opens the home page first and then acts on what
 * page returns. Offline runs are switched with setOnline, and the offline test compares against a
 * cache written during an earlier online launch.
 */
package com.jm.fight.mi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.book.jinlinge.R;
import com.jm.fight.BrowseTest;
import com.jm.fight.activity.BookActivity;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.mi.base.ItemBaseFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The home feed (comic and novel pages, boy and girl channel) in MainActivity's Home tab. */
public class HomeFeedTest extends BrowseTest {

    /**
     * Collects the home_text of every laid-out row, which gives the section headers in display
     * order, e.g. 精品推荐, 热血, 搞笑 on the boy channel's comics.
     */
    private static List<String> sections(ItemBaseFragment page) {
        return texts(page.contentRecycler, R.id.home_text);
    }

    /** The book cells of the section whose grid is at list row, titles in order. */
    private static RecyclerView grid(ItemBaseFragment page, int row) {
        // getChildAt counts laid-out children, not adapter positions, so row must be a row
        // currently on screen.
        return page.contentRecycler.getChildAt(row).findViewById(R.id.home_recycler_gridLayout);
    }

    @Test
    public void feedShowsTheChannelAndOpensABook() {
        MainActivity main = openHome(ComicFragment.class);
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // Item 1 of the pager is the comic page; after the novel tab is tapped below, it becomes
        // item 0.
        assertEquals(1, pager.getCurrentItem());
        ComicFragment comic = page(main, ComicFragment.class);
        assertEquals(Arrays.asList("精品推荐", "热血", "搞笑"), sections(comic));
        assertEquals(Arrays.asList("烈火少年团", "喵星搞笑日常"), texts(grid(comic, 1), R.id.book_title));
        assertEquals(2, comic.banners.size());
        // The tag is the string "navigation" followed directly by the category URL for btype 1 and
        // sex 1.
        assertEquals("navigationhttp://books.example/index.php?s=/Index/bookType/btype/1/sex/1/", comic.rootView.findViewById(R.id.navigation0).getTag());
        assertEquals(Arrays.asList("烈火少年团", "喵星搞笑日常"), texts(comic.rootView.findViewById(R.id.hot_search_linear_parent), R.id.txt_class));
        assertEquals(Arrays.asList("烈火少年团", "喵星搞笑日常"), texts(comic.leftRecycler, R.id.book_title));

        grid(comic, 1).getChildAt(1).performClick();
        // The second cell of the grid is 喵星搞笑日常; the book id taken from the started intent's url
        // is 202.
        assertEquals(202, Util.getBookId(started(BookActivity.class).getStringExtra("url")));

        main.findViewById(R.id.novel_relative).performClick();
        idle(500);
        assertEquals(0, pager.getCurrentItem());
        // The chosen page is also stored, as 0 for novels, under home_viewpager_type.
        assertEquals(0, ABPreferenceUtils.getIntParam("home_viewpager_type"));
        NovelFragment novel = page(main, NovelFragment.class);
        assertEquals(Arrays.asList("精品推荐", "玄幻", "都市", "悬疑"), sections(novel));
        assertEquals(Arrays.asList("青云剑录", "都市神医", "雾港迷案"), texts(grid(novel, 1), R.id.book_title));
    }

    @Test
    public void hotSearchChipOpensTheSearchTabWithItsKeyword() {
        MainActivity main = openHome(ComicFragment.class);
        ViewGroup chips = page(main, ComicFragment.class).rootView.findViewById(R.id.hot_search_linear_parent);
        ((ViewGroup) chips.getChildAt(0)).getChildAt(1).performClick();
        idle(1000);
        assertEquals(1, main.pageType);
        // The main page switches to pageType 1, and the on-screen search box carries the chip's
        // keyword.
        assertEquals(Arrays.asList("喵星搞笑日常"), texts(main.getWindow().getDecorView(), R.id.input_search_keyword));
    }

    @Test
    public void changeBatchTurnsASectionsPagesButNotAShortSectionsOrOffline() {
        StubServer.copyBook(201, 10);
        MainActivity main = openHome(ComicFragment.class);
        ComicFragment comic = page(main, ComicFragment.class);
        // After copyBook(201, 10), the section shows batches of four, starting with the original
        // and its first three copies.
        assertEquals(Arrays.asList("烈火少年团", "烈火少年团1", "烈火少年团2", "烈火少年团3"), texts(grid(comic, 1), R.id.book_title));
        View change = comic.contentRecycler.getChildAt(2).findViewById(R.id.relative_huanyipa);
        tap(comic.contentRecycler, change);
        await(() -> texts(grid(comic, 1), R.id.book_title).contains("烈火少年团4"));
        assertEquals(Arrays.asList("烈火少年团4", "烈火少年团5", "烈火少年团6", "烈火少年团7"), texts(grid(comic, 1), R.id.book_title));
        // Each tap advances the stored page for key btype1sex1cid0, from "1" to "2".
        assertEquals("2", Config.getHuanyipiPage("btype1sex1cid0"));
        tap(comic.contentRecycler, change);
        await(() -> texts(grid(comic, 1), R.id.book_title).contains("喵星搞笑日常"));
        // The third batch runs out of copies and is filled up with 喵星搞笑日常.
        assertEquals(Arrays.asList("烈火少年团8", "烈火少年团9", "烈火少年团10", "喵星搞笑日常"), texts(grid(comic, 1), R.id.book_title));

        // 搞笑 holds one book, less than a batch of 8: nothing is asked
        tap(comic.contentRecycler, comic.contentRecycler.getChildAt(8).findViewById(R.id.relative_huanyipa));
        idle(1000);
        assertEquals(Arrays.asList("喵星搞笑日常"), texts(grid(comic, 7), R.id.home_name));
        // The short section's counter stays at "1".
        assertEquals("1", Config.getHuanyipiPage("btype1sex1cid13"));

        setOnline(false);
        tap(comic.contentRecycler, change);
        assertEquals("网络异常，请稍后重试!", ShadowToast.getTextOfLatestToast());
        // After two online taps and one offline tap, the counter reads "3", while the failed
        // request shows the network toast.
        assertEquals("3", Config.getHuanyipiPage("btype1sex1cid0"));
    }

    @Test
    public void todayUpdateTabsSwitchAndLoadMorePagesUntilAShortPage() {
        StubServer.copyBook(201, 10);
        MainActivity main = openHome(ComicFragment.class);
        ComicFragment comic = page(main, ComicFragment.class);
        // The first page of the left list holds 8 books.
        assertEquals(8, texts(comic.leftRecycler, R.id.book_title).size());
        comic.rootView.findViewById(R.id.today_update_right).performClick();
        // The right tab hides the left list at once; its own content is checked after idling.
        assertEquals(View.GONE, comic.leftRecycler.getVisibility());
        idle(200);
        assertEquals(Arrays.asList("喵星搞笑日常"), texts(comic.rightRecycler, R.id.book_title));
        comic.rootView.findViewById(R.id.today_update_left).performClick();
        idle(200);

        // Scrolling to the bottom first lets the pull-up below start a load of more items.
        comic.rootView.findViewById(R.id.contentNestedScrollView).scrollTo(0, 100000);
        View refresh = comic.rootView.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        // The second page adds 4 books, bringing the list from 8 to 12; being shorter than 8, it
        // is treated as the last.
        awaitReply(() -> comic.leftList.size() == 12);
        idle(1500);
        assertEquals(Arrays.asList("烈火少年团8", "烈火少年团9", "烈火少年团10", "喵星搞笑日常"), texts(comic.leftRecycler, R.id.book_title).subList(8, 12));

        comic.rootView.findViewById(R.id.contentNestedScrollView).scrollTo(0, 100000);
        pullUp(refresh);
        idle(1500);
        assertEquals(12, texts(comic.leftRecycler, R.id.book_title).size());
        // A further pull asks for nothing more: the list stays at 12 and the footer reports no
        // more data.
        assertEquals(Arrays.asList("没有更多数据了"), texts(refresh, R.id.smartrefresh_footer));
        comic.leftRecycler.getChildAt(11).performClick();
        assertEquals(202, Util.getBookId(started(BookActivity.class).getStringExtra("url")));
    }

    @Test
    public void genderIconSwitchesToTheOtherChannel() {
        MainActivity main = openHome(ComicFragment.class);
        idle(800);
        main.findViewById(R.id.image_man).performClick();
        idle(800);
        // Tapping the icon sets the sex to 2, finishes this activity, and starts a new
        // MainActivity, which is opened below.
        assertEquals(2, Config.getCurSex());
        assertTrue(main.isFinishing());
        MainActivity girl = openStarted(MainActivity.class);
        // Waits until the new activity's comic page exists and has loaded its sections.
        await(() -> page(girl, ComicFragment.class) != null && !page(girl, ComicFragment.class).extraItems.isEmpty());
        ComicFragment comic = page(girl, ComicFragment.class);
        assertEquals(Arrays.asList("精品推荐", "恋爱"), sections(comic));
        assertEquals(Arrays.asList("樱花信笺", "甜品店的魔法"), texts(grid(comic, 1), R.id.book_title));
    }

    @Test
    public void offlineTheCachedFeedIsShownAndWithoutACacheNothing() throws ReflectiveOperationException {
        passLicence();
        loginAsGuest();
        setOnline(false);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        // Offline with nothing cached, the comic page stays empty.
        assertTrue(page(first, ComicFragment.class).extraItems.isEmpty());

        setOnline(true);
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !page(online, ComicFragment.class).extraItems.isEmpty());

        // The copies are added after the online launch, so an offline page showing no copies
        // proves that it came from that launch's cache rather than from StubServer.
        StubServer.copyBook(201, 3);
        newProcess();
        setOnline(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !page(offline, ComicFragment.class).extraItems.isEmpty());
        assertEquals(Arrays.asList("烈火少年团", "喵星搞笑日常"), texts(grid(page(offline, ComicFragment.class), 1), R.id.book_title));
    }
}
