/*
 * Exercises the bookshelf tab of MainActivity under Robolectric, across its three lists: reading
 * history and collections kept by StubServer, and web history kept only in device preferences.
 * Each test first seeds records, through call on localhost or through ABPreferenceUtils, and only
 * then runs openShelf, because the assertions expect the seeded rows on the first page the tab
 * fetches. Every delete follows the same order: delete_relative turns on delete mode, rows are
 * selected, bar_delete_relative asks, and confirm answers the BookshelfDeleteSureDialog. The
 * fields main and shelf are reassigned on every openShelf, so views taken from an earlier opening
 * belong to an activity that is no longer checked.
 */
package com.jm.fight.mi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.activity.BookActivity;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.activity.WebCanBackActivity;
import com.jm.fight.mi.dialog.BookshelfDeleteSureDialog;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import okhttp3.OkHttpClient;

/** The bookshelf tab of MainActivity. */
public class BookShelfTest extends AppTest {

    /**
     * Set by openShelf to the activity it builds. Later assertions such as pageType read this
     * activity, so after a second openShelf they read the newer one.
     */
    private MainActivity main;
    /**
     * Assigned inside openShelf's await lambda as a side effect, since the lambda cannot return
     * the fragment it finds.
     */
    private BookShelfFragment shelf;

    /** Records as the reader and the book page leave them on the stand-in. */
    private static void call(String path) {
        try {
            // Proxy.NO_PROXY sends the request straight to localhost, bypassing any proxy
            // configured on the JVM running the tests.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost/index.php?s=api/Index/" + path).openConnection(Proxy.NO_PROXY);
            // Draining the body to end of stream makes the seeding call complete before the test
            // goes on to open the shelf. HttpURLConnection throws from getInputStream on an error
            // status, so a refused seed fails the test here rather than later.
            try (InputStream in = c.getInputStream()) { while (in.read() >= 0) { } }
        } catch (Exception e) { throw new AssertionError(e); }
    }

    /**
     * For example, read("u", 101, 2) requests rainbowContentDetail/anid/101/chaps/2/uid/u/type/1.
     * In the first test the two reads come back latest first: the row for book 201 (chapter 1)
     * comes before the row for book 101 (chapter 2).
     */
    private static void read(String uid, int book, int chapter) { call("rainbowContentDetail/anid/" + book + "/chaps/" + chapter + "/uid/" + uid + "/type/1"); }

    /**
     * Uses status/1 for every call. Collections seeded 102 then 202 show 202 first, as the
     * collections test asserts.
     */
    private static void collect(String uid, int book) { call("nativePageCollected/anid/" + book + "/uid/" + uid + "/status/1"); }

    /** MainActivity, then the bookshelf tab tapped, until its first page has come. */
    private void openShelf() {
        // The licence and the guest login must come before the activity is built, because setup()
        // runs its whole create-start-resume sequence at once.
        passLicence();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bookshelf_relative).performClick();
        // Polls until the fragment is attached and has made its root view. The tab click alone
        // does not guarantee either, so callers may touch shelf.rootView only after this returns.
        await(() -> (shelf = (BookShelfFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookShelfFragment).findFirst().orElse(null)) != null && shelf.rootView != null);
    }

    private void tap(int id) { shelf.rootView.findViewById(id).performClick(); }

    private static View row(RecyclerView list, int i) {
        // A ViewHolder exists only for a position that has been laid out and bound, so the helper
        // waits for one and then looks it up again to return its item view.
        await(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    private static boolean shown(View v, int id) { return v.findViewById(id).getVisibility() == View.VISIBLE; }

    /** The confirm dialog: checks its text, then taps ok or cancel. */
    private static void confirm(String prompt, boolean ok) {
        Dialog d = null;
        // Keeps the last matching dialog in the shown list. If none was shown, d stays null and
        // the next line throws a NullPointerException, which fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof BookshelfDeleteSureDialog) d = shown;
        // The prompt is read from the dialog's decor view, so it must already be laid out with the
        // count of selected items, e.g. 1 or 2.
        assertEquals(prompt, text(d.getWindow().getDecorView(), R.id.txt_tip_content));
        d.findViewById(ok ? R.id.ok_relative : R.id.cancel_relative).performClick();
    }

    @Test
    public void readingHistoryResumesReadingAndDeletesTheSelectedBook() {
        String uid = loginAsGuest();
        read(uid, 101, 2);
        read(uid, 201, 1);
        openShelf();
        RecyclerView list = shelf.rootView.findViewById(R.id.local_history_recycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0), second = row(list, 1);
        assertEquals("烈火少年团", text(first, R.id.book_title));
        assertEquals("青云剑录", text(second, R.id.book_title));
        assertEquals("读到第1话", text(first, R.id.txt_read_to));
        assertEquals("读到第2章", text(second, R.id.txt_read_to));
        // The first page is also cached as a string under "bookshelf_history" plus the uid. The
        // offline test depends on this cache being keyed per user.
        assertTrue(ABPreferenceUtils.getStringParam("bookshelf_history" + uid).contains("青云剑录"));

        // A history row opens the reader (BookPageActivity), not the book's detail page as a
        // collection does.
        second.performClick();
        Intent next = started();
        assertEquals(BookPageActivity.class.getName(), next.getComponent().getClassName());
        BookPageActivity reader = Robolectric.buildActivity(BookPageActivity.class, next).setup().get();
        // The title "第2章 入门" shows that the reader resumed at chapter 2, the chapter recorded for
        // book 101 by read(uid, 101, 2).
        await(() -> "第2章 入门".equals(text(reader.getWindow().getDecorView(), R.id.book_title)));

        tap(R.id.delete_relative);
        assertTrue(shown(shelf.rootView, R.id.bookshelf_delete_bar));
        // In delete mode a tap on a row selects it instead of opening it; select_relative becomes
        // the visible mark.
        row(list, 0).performClick();
        await(() -> shown(row(list, 0), R.id.select_relative));
        tap(R.id.bar_delete_relative);
        confirm("确认删除选中的1本书？", true);
        // Only book 201, the top row, was selected. The server keeps 101, and the list falls from
        // 2 rows to 1.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("青云剑录", text(row(list, 0), R.id.book_title));
        assertFalse(StubServer.get(uid, "history").contains("201"));
        assertTrue(StubServer.get(uid, "history").contains("101"));
        assertFalse(shown(shelf.rootView, R.id.bookshelf_delete_bar));
        // A successful delete empties the cached first page for this uid, rather than rewriting it
        // with the remaining row.
        assertEquals("", ABPreferenceUtils.getStringParam("bookshelf_history" + uid));
    }

    @Test
    public void collectionsOpenTheBookAndSelectAllDeletes() {
        String uid = loginAsGuest();
        collect(uid, 102);
        collect(uid, 202);
        openShelf();
        // Switches the shelf from history to collections; collect_frame must become visible before
        // the grid's rows are read.
        tap(R.id.collect_relative);
        assertTrue(shown(shelf.rootView, R.id.collect_frame));
        RecyclerView grid = shelf.rootView.findViewById(R.id.collect_recycler);
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("喵星搞笑日常", text(row(grid, 0), R.id.book_title));
        row(grid, 0).performClick();
        Intent next = started();
        assertEquals(BookActivity.class.getName(), next.getComponent().getClassName());
        // The detail URL is built from the collected book's id, here 202, the first cell.
        assertEquals("http://api.example/index.php?s=/Index/info/id/202.html", next.getStringExtra("url"));

        tap(R.id.delete_relative);
        // Dispatched as a real touch through the RecyclerView rather than performClick, so the
        // row's touch handling in delete mode runs.
        touch(grid, row(grid, 1).findViewById(R.id.select_relative));
        // Checked directly on shelf.collectItems rather than on the views: after the touch, item 1
        // holds "-1" and item 0 holds "-2".
        assertEquals("-1", shelf.collectItems.get(1).getCreate_time());
        assertEquals("-2", shelf.collectItems.get(0).getCreate_time());
        tap(R.id.bar_select_all_relative);
        // Select-all toggles: once every row is selected, the bar's label turns to "取消".
        assertEquals("取消", text(shelf.rootView, R.id.bar_select_all));
        tap(R.id.bar_delete_relative);
        pause(); // the dialog's ok may have been tapped by the test before, within ClickThrottle's second
        confirm("确认删除选中的2本书？", true);
        // Deleting both collections empties the grid, so the no-data view appears, and the
        // server's list is "[]".
        await(() -> shown(shelf.rootView, R.id.collect_no_data_relative));
        assertEquals("[]", StubServer.get(uid, "collects"));

        shelf.rootView.findViewById(R.id.collect_no_data_relative).findViewById(R.id.tv_goto_home).performClick();
        // The empty collections view's home button sets pageType to 0, while the empty web-history
        // view's button sets it to 1.
        assertEquals(0, main.pageType);
    }

    @Test
    public void webHistoryOpensThePageAndDeletesOnTheDevice() {
        loginAsGuest();
        ABPreferenceUtils.setStringParam("history_read_url", "http://a.example/1,http://b.example/2,");
        ABPreferenceUtils.setStringParam("history_read_title", "甲,乙,");
        openShelf();
        tap(R.id.read_history_relative);
        RecyclerView list = shelf.rootView.findViewById(R.id.read_history_recycler);
        assertTrue(list.isShown());
        assertEquals("乙", text(row(list, 1), R.id.txt_title));
        row(list, 1).performClick();
        Intent next = started();
        assertEquals(WebCanBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://b.example/2", next.getStringExtra("url"));

        tap(R.id.delete_relative);
        row(list, 0).performClick();
        tap(R.id.bar_delete_relative);
        confirm("确认删除选中的1条历史记录？", true);
        // Deleting row 0 removes the first entry from both preferences at once and keeps the
        // trailing comma. This is checked before the list is awaited, so the preferences change
        // within the ok tap.
        assertEquals("http://b.example/2,", ABPreferenceUtils.getStringParam("history_read_url"));
        assertEquals("乙,", ABPreferenceUtils.getStringParam("history_read_title"));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("乙", text(row(list, 0), R.id.txt_title));

        tap(R.id.bar_select_all_relative);
        tap(R.id.bar_delete_relative);
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new AssertionError(e); } // one tap a second on the dialog's buttons
        confirm("确认删除选中的1条历史记录？", true);
        // Once the last entry is deleted, the URL list is the empty string, not a lone comma.
        assertEquals("", ABPreferenceUtils.getStringParam("history_read_url"));
        assertTrue(shown(shelf.rootView, R.id.history_no_data_relative));
        shelf.rootView.findViewById(R.id.history_no_data_relative).findViewById(R.id.tv_goto_home).performClick();
        assertEquals(1, main.pageType);
    }

    @Test
    public void webHistoryKeepsTheFirst200() {
        loginAsGuest();
        StringBuilder urls = new StringBuilder(), titles = new StringBuilder();
        // Builds 205 entries, t0 to t204, each followed by a comma.
        for (int k = 0; k < 205; k++) {
            urls.append("http://a.example/").append(k).append(',');
            titles.append('t').append(k).append(',');
        }
        ABPreferenceUtils.setStringParam("history_read_url", urls.toString());
        ABPreferenceUtils.setStringParam("history_read_title", titles.toString());
        openShelf();
        tap(R.id.read_history_relative);
        RecyclerView list = shelf.rootView.findViewById(R.id.read_history_recycler);
        // Opening the tab trims to the first 200 entries and writes the trimmed lists back.
        // String.split drops the trailing empty piece, so the length is exactly 200, and the
        // titles end at ",t199,", dropping t200 to t204.
        assertEquals(200, list.getAdapter().getItemCount());
        assertEquals(200, ABPreferenceUtils.getStringParam("history_read_url").split(",").length);
        assertTrue(ABPreferenceUtils.getStringParam("history_read_title").endsWith(",t199,"));
    }

    @Test
    public void offlineShowsTheUsersCachedFirstPage() {
        String uid = loginAsGuest();
        read(uid, 101, 2);
        collect(uid, 202);
        openShelf();
        // The first, online opening stores this user's first page; the offline part below relies
        // on it.
        await(() -> shelf.collectItems.size() == 1);
        // The current client is kept so that the finally block can put it back.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Every request through OkGo now fails with an IOException, so nothing offline can reach
        // StubServer even if the connectivity check is skipped.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> { throw new IOException("offline"); }).build());
        try {
            // Builds a second MainActivity; main and shelf now point at it.
            openShelf();
            assertEquals("网络异常，请稍后重试!", ShadowToast.getTextOfLatestToast());
            // With the request failed, the history row comes from the cached page written while
            // online.
            assertEquals("青云剑录", text(row(shelf.rootView.findViewById(R.id.local_history_recycler), 0), R.id.book_title));
            tap(R.id.collect_relative);
            RecyclerView grid = shelf.rootView.findViewById(R.id.collect_recycler);
            assertEquals("喵星搞笑日常", text(row(grid, 0), R.id.book_title));
            row(grid, 0).performClick();
            tap(R.id.delete_relative);
            // Offline, tapping a cached collection opens nothing, and delete mode does not turn
            // on.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(shown(shelf.rootView, R.id.bookshelf_delete_bar));

            // A fresh guest uid has no cached page under its key, so the history shows its empty
            // view.
            ABPreferenceUtils.setStringParam("user_id", StubServer.newGuest());
            openShelf();
            assertTrue(shown(shelf.rootView, R.id.history_no_data_relative));
        } finally {
            // Put back in finally so the throwing interceptor does not stay on OkGo's shared
            // instance when an assertion above fails.
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void loadingMoreAsksTheNextPageUntilTheLast() {
        String uid = loginAsGuest();
        read(uid, 101, 1);
        read(uid, 102, 1);
        openShelf();
        View refresh = shelf.rootView.findViewById(R.id.local_history_refreshLayout);
        // With 2 items loaded, localPage is 2, the next page to ask for.
        await(() -> shelf.localHistoryItems.size() == 2);
        assertEquals(2, shelf.localPage);
        RecyclerView list = shelf.rootView.findViewById(R.id.local_history_recycler);
        // Waits for the second row to be laid out, so that the scroll below has content to move
        // past.
        row(list, 1);
        list.scrollBy(0, 1000);
        pullUp(refresh);
        // The next page brings nothing, so localPage becomes -1 and the list keeps its 2 items.
        await(() -> shelf.localPage == -1);
        assertEquals(2, shelf.localHistoryItems.size());
    }

    @Test
    public void deleteNeedsASelectionAndKeepsTheListWhenRefused() {
        String uid = loginAsGuest();
        read(uid, 101, 2);
        openShelf();
        RecyclerView list = shelf.rootView.findViewById(R.id.local_history_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        tap(R.id.collect_relative);
        tap(R.id.delete_relative);
        // The collections tab is empty here, so delete mode is refused with a toast and the bar
        // stays hidden.
        assertEquals("没有可删除选项！", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(shelf.rootView, R.id.bookshelf_delete_bar));

        tap(R.id.history_relative);
        tap(R.id.delete_relative);
        // Delete mode is on but nothing is selected, so a toast replaces the confirm dialog.
        tap(R.id.bar_delete_relative);
        assertEquals("没有可删除选项,请选择！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BookshelfDeleteSureDialog));
        row(list, 0).performClick();
        tap(R.id.bar_delete_relative);
        // Cancelling leaves the selection and the list as they were.
        confirm("确认删除选中的1本书？", false);
        String id = shelf.localHistoryItems.get(0).getId();
        // Removes the record on the server behind the fragment's back, so the next confirmed
        // delete is refused.
        call("nativePageDeleteReadHistory/ids/" + id);
        tap(R.id.bar_delete_relative);
        confirm("确认删除选中的1本书？", true);
        await(() -> "删除失败，记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused delete the row stays and delete mode stays on.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shown(shelf.rootView, R.id.bookshelf_delete_bar));
    }

    /** A finger drawn upwards over the list, past the footer's height. */
    private static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom edge of the view, horizontally centred.
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 40 px higher, so the finger travels 400 px in 100 ms.
        for (int k = 1; k <= 10; k++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** A tap, as a finger gives it, on a view inside a list row. */
    private static void touch(RecyclerView list, View target) {
        Rect r = new Rect();
        // The drawing rectangle is in the target's own coordinates; the next line shifts it into
        // the list's coordinates so the centre lands on the target.
        target.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // Down and up 50 ms apart at the same point, short and still enough to count as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }
}
