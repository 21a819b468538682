/*
 * Exercises SearchFragment, both as MainActivity's Search tab and inside BookSearchActivity,
 * against a seed of comics 201-204 and novels 101-106. The fragment moves between TAB_HOT,
 * TAB_LOCAL, TAB_READ and TAB_WEB, recorded in currentTab. The helpers wait on that field: hotPage
 * waits for the hot tab, and awaitLocal waits for local results tagged with the keyword. Search
 * history is kept per book type, comma-terminated and newest first, under history_search_keyword1
 * for comics and history_search_keyword2 for novels. Each test must start the activity before
 * taking the fragment, and must search before switching to the read or web tabs.
 */
package com.jm.fight.mi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.activity.BookActivity;
import com.jm.fight.activity.BookSearchActivity;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.activity.WebCanBackActivity;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Search tab and BookSearchActivity against the backend stand-in's seed (comics 201-204, novels 101-106). */
public class SearchTest extends AppTest {

    /**
     * The toast expected whenever the keyword is empty, whether sent by the button or by the
     * keyboard's search action.
     */
    private static final String EMPTY = "搜索关键字不能为空！";

    private static MainActivity startMain() {
        // The licence and the guest login must come before setup() builds the activity.
        passLicence();
        loginAsGuest();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the Search tab and waits for the hot page. */
    private static SearchFragment searchTab(MainActivity main) {
        main.findViewById(R.id.search_page_relative).performClick();
        return hotPage(main);
    }

    private static SearchFragment hotPage(FragmentActivity a) {
        // A one-element array lets the await lambda hand back the fragment it finds.
        SearchFragment[] f = new SearchFragment[1];
        await(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments())
                if (x instanceof SearchFragment && x.isVisible()) f[0] = (SearchFragment) x;
            // The loop keeps the last visible SearchFragment, and the wait ends only when that
            // fragment is on its hot tab.
            return f[0] != null && f[0].currentTab == f[0].TAB_HOT;
        });
        return f[0];
    }

    /** Types the keyword and taps 搜索; waits for the local results of that keyword. */
    private static void search(SearchFragment f, String keyword) {
        f.searchInput.setText(keyword);
        f.rootView.findViewById(R.id.search_relative).performClick();
        awaitLocal(f, keyword);
    }

    private static void awaitLocal(SearchFragment f, String keyword) {
        // The keyword in the tag tells new results apart from an earlier search's results still on
        // screen.
        await(() -> f.currentTab == f.TAB_LOCAL && keyword.equals(f.localRecycler.getTag(R.id.action)));
    }

    private static String title(RecyclerView list, int row, int id) {
        // Runs 200 ms of the main looper first, so pending binding reaches the laid-out children
        // that getChildAt reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Intent started(Activity a, Class<?> cls) {
        // Takes the next started intent off the queue, so each call sees a different start; if
        // nothing was started, the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void hotPageLinksAndLocalSearchOpenTheBook() {
        MainActivity main = startMain();
        SearchFragment f = searchTab(main);
        View root = f.rootView;
        RecyclerView hot = root.findViewById(R.id.book_detail_book_recommend_recycler);
        assertEquals(4, hot.getAdapter().getItemCount());
        assertEquals("烈火少年团", title(hot, 0, R.id.book_title));
        // With no search history, the history frame is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.history_frame).getVisibility());
        TextView common = ((LinearLayout) root.<LinearLayout>findViewById(R.id.common_link_linear).getChildAt(0)).findViewById(R.id.txt_title_1);
        assertEquals("关于我们", common.getText().toString());
        common.performClick();
        Intent web = started(main, WebCanBackActivity.class);
        assertEquals("http://api.example/index.php?s=/Index/about", web.getStringExtra("url"));
        // Links from the hot page open with is_hot_read set to true.
        assertTrue(web.getBooleanExtra("is_hot_read", false));

        // a recommended book searches its title in the local tab
        hot.getChildAt(1).performClick();
        awaitLocal(f, "樱花信笺");
        assertEquals("樱花信笺", f.searchInput.getText().toString());
        search(f, "喵");
        assertEquals(View.VISIBLE, root.findViewById(R.id.list_frame).getVisibility());
        RecyclerView local = root.findViewById(R.id.list_recycler_local);
        assertEquals(1, local.getAdapter().getItemCount());
        assertEquals("喵星搞笑日常", title(local, 0, R.id.book_title));
        // The history is newest first, under keyword1 because the home page is on comics.
        assertEquals("喵,樱花信笺,", ABPreferenceUtils.getStringParam("history_search_keyword1"));

        local.getChildAt(0).performClick();
        Intent book = started(main, BookActivity.class);
        assertEquals(202, Util.getBookId(book.getStringExtra("url")));
        // The default 9 applies only if the extra is missing; the test requires detailTab.
        assertEquals(BookContentFragment.detailTab, book.getByteExtra("pageType", (byte) 9));
    }

    @Test
    public void readAndWebTabsOpenTheirPages() {
        MainActivity main = startMain();
        SearchFragment f = searchTab(main);
        search(f, "烈火");
        f.rootView.findViewById(R.id.bar_middle_relative).performClick();
        // The read tab's results load separately, so the test waits for the tab and a non-empty
        // readList together.
        await(() -> f.currentTab == f.TAB_READ && f.readList.size() > 0);
        RecyclerView read = f.rootView.findViewById(R.id.list_recycler_read);
        assertEquals(View.VISIBLE, f.readRefreshLayout.getVisibility());
        assertEquals(2, read.getAdapter().getItemCount());
        assertEquals("本站书源  books.example", title(read, 0, R.id.txt_link));
        read.getChildAt(1).performClick();
        Intent source = started(main, WebCanBackActivity.class);
        assertEquals("http://books.example/index.php?s=/Index/info/id/201.html", source.getStringExtra("url"));
        assertTrue(source.getBooleanExtra("is_hot_read", false));

        f.rootView.findViewById(R.id.bar_right_relative).performClick();
        assertEquals(f.TAB_WEB, f.currentTab);
        assertEquals(View.VISIBLE, f.webView.getVisibility());
        assertEquals(View.GONE, f.readRefreshLayout.getVisibility());
        // The web tab loads a redirect URL built from btype 1 and the keyword 烈火.
        assertEquals("http://books.example/index.php?s=/Index/redirectUrl/btype/1/keyword/烈火", shadowOf(f.webView).getLastLoadedUrl());

        // a link tapped past the first page opens for result; on the first page it loads in place
        String link = "http://books.example/index.php?s=/Index/info/id/201.html";
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        shadowOf(f.webView).setCanGoBack(false);
        // With no back history, the link is not overridden and the page loads in place, with
        // nothing started.
        assertFalse(shadowOf(f.webView).getWebViewClient().shouldOverrideUrlLoading(f.webView, link));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        shadowOf(f.webView).setCanGoBack(true);
        assertTrue(shadowOf(f.webView).getWebViewClient().shouldOverrideUrlLoading(f.webView, link));
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        // Past the first page, the link starts an activity for result with request code 201, and
        // is_hot_read is false.
        assertEquals(201, r.requestCode);
        assertEquals(link, r.intent.getStringExtra("url"));
        assertFalse(r.intent.getBooleanExtra("is_hot_read", true));
    }

    @Test
    public void bookSearchActivityFromHomeIconAndAuthorName() {
        MainActivity main = startMain();
        main.findViewById(R.id.search).performClick();
        Intent i = started(main, BookSearchActivity.class);
        // The home icon passes btype "1" because the home page shows comics.
        assertEquals("1", i.getStringExtra("btype"));
        SearchFragment f = hotPage(Robolectric.buildActivity(BookSearchActivity.class, i).setup().get());
        assertEquals(4, f.hotRecommendAdapter.getItemCount());

        // an author's name (as BookContentFragment hands it on) searches that book's type: a novel
        // author while the home page shows comics
        Util.go_to_book_search_activity(main, "2", "墨池", 1);
        BookSearchActivity a = Robolectric.buildActivity(BookSearchActivity.class, started(main, BookSearchActivity.class)).setup().get();
        // BookSearchActivity's first fragment is taken as the search page.
        SearchFragment g = (SearchFragment) a.getSupportFragmentManager().getFragments().get(0);
        await(() -> g.currentTab == g.TAB_LOCAL);
        assertEquals("墨池", g.searchInput.getText().toString());
        RecyclerView local = g.rootView.findViewById(R.id.list_recycler_local);
        assertEquals("青云剑录", title(local, 0, R.id.book_title));
        // The novel hot list shows 6 books against 4 for comics, matching the seed of novels
        // 101-106 and comics 201-204.
        assertEquals(6, g.hotRecommendAdapter.getItemCount());
        assertEquals("墨池,", ABPreferenceUtils.getStringParam("history_search_keyword2"));
    }

    @Test
    public void historyKeepsTheLastEightTapsAndClears() {
        // Seeds eight keywords, newest first.
        ABPreferenceUtils.setStringParam("history_search_keyword1", "烈火,喵星,甜品,团子,糖霜,小满,赤羽,少年,");
        MainActivity main = startMain();
        SearchFragment f = searchTab(main);
        LinearLayout rows = f.rootView.findViewById(R.id.history_search_linear);
        assertEquals(8, rows.getChildCount());
        search(f, "樱花");
        search(f, "喵星");
        // 樱花 is new, so it is put in front, giving 9 entries. 喵星 is already stored, so it keeps
        // its place without a duplicate.
        assertEquals("樱花,烈火,喵星,甜品,团子,糖霜,小满,赤羽,少年,", ABPreferenceUtils.getStringParam("history_search_keyword1"));

        main.findViewById(R.id.search_page_relative).performClick();
        hotPage(main);
        assertEquals(8, rows.getChildCount());
        // Showing the hot page again trims the list to 8 and drops the oldest entry, 少年.
        assertEquals("樱花,烈火,喵星,甜品,团子,糖霜,小满,赤羽,", ABPreferenceUtils.getStringParam("history_search_keyword1"));
        // Row 3 is 甜品, counting 樱花, 烈火, 喵星 before it; tapping it runs a search.
        rows.getChildAt(3).performClick();
        awaitLocal(f, "甜品");
        assertEquals("甜品店的魔法", title(f.localRecycler, 0, R.id.book_title));

        main.findViewById(R.id.search_page_relative).performClick();
        hotPage(main);
        f.rootView.findViewById(R.id.delete_relative).performClick();
        // Clearing empties the stored keywords and hides the history frame.
        assertEquals("", ABPreferenceUtils.getStringParam("history_search_keyword1"));
        assertEquals(View.GONE, f.rootView.findViewById(R.id.history_frame).getVisibility());
    }

    @Test
    public void emptyKeywordIsRefusedAndNoDataShowsTheTips() {
        MainActivity main = startMain();
        SearchFragment f = searchTab(main);
        f.rootView.findViewById(R.id.search_relative).performClick();
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        f.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        assertEquals(f.TAB_HOT, f.currentTab);
        // Neither refused attempt leaves the hot tab or records history.
        assertEquals("", ABPreferenceUtils.getStringParam("history_search_keyword1"));

        // a keyword of spaces finds nothing locally: the read tab is searched next and shows its tip
        f.searchInput.setText("   ");
        f.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // readPage -1 marks that the read search has ended with nothing more to load.
        await(() -> f.currentTab == f.TAB_READ && f.readPage == -1);
        assertEquals(View.VISIBLE, f.rootView.findViewById(R.id.txt_no_data_tip_read).getVisibility());
        assertEquals(View.GONE, f.readRefreshLayout.getVisibility());
        // back on the local tab its tip shows, and no second read search starts
        f.rootView.findViewById(R.id.bar_left_relative).performClick();
        await(() -> f.rootView.findViewById(R.id.txt_no_data_tip_local).getVisibility() == View.VISIBLE);
        assertEquals(f.TAB_LOCAL, f.currentTab);
        assertEquals(0, f.localList.size());
        // The keyword of spaces is stored as typed, followed by a comma.
        assertEquals("   ,", ABPreferenceUtils.getStringParam("history_search_keyword1"));
    }
}
