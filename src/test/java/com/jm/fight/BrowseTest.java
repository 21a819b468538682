/*
 * Adds browsing helpers to AppTest: open MainActivity as a logged-in guest and wait for a page's
 * feed, find fragments including those in HomeFragment's pager, send taps and drags as raw touch
 * events, read shown texts and list rows, and switch the reported connectivity. awaitReply runs
 * only tasks already due, so the looper clock stays put; idle moves it by a set amount.
 * HomeFragment's static flag is reset before every test, so the feed is always fetched again.
 */
package com.jm.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.mi.base.ItemBaseFragment;
import com.jm.fight.mi.fragment.HomeFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the browsing tests (home feed, categories, ranking and "more" lists): taps, pulls and what the screen shows. */
public abstract class BrowseTest extends AppTest {

    /** HomeFragment keeps for the process that the feed was fetched; each test (and newProcess) starts as a new process would. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // isRequesting is static and survives between tests in the same JVM. If it were left true,
        // the feed would not be requested and openHome would wait on extraItems until it times
        // out.
        Field requested = HomeFragment.class.getDeclaredField("isRequesting");
        requested.setAccessible(true);
        requested.set(null, false);
    }

    /** MainActivity of a logged-in guest once the home feed is shown on the page of pageClass. */
    protected static MainActivity openHome(Class<? extends ItemBaseFragment> pageClass) {
        // Both preference values go in before the activity is built, so its setup sees a licensed,
        // logged-in user.
        passLicence();
        loginAsGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty extraItems means the feed reply has reached the page, not just that the page
        // exists.
        await(() -> page(main, pageClass) != null && !page(main, pageClass).extraItems.isEmpty());
        return main;
    }

    /** A fragment of the activity, or a page of HomeFragment's pager, of the given type. */
    protected static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Top-level fragments are searched first, then only the direct children of HomeFragment.
        // The first match in manager order wins, and null while none exists is what openHome's
        // await polls for.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f instanceof HomeFragment) for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    /** Builds the activity that the app started last, from the intent the app made, after checking its class. */
    protected static <A extends Activity> A openStarted(Class<A> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * Takes the next started intent off the queue; comparing against null when nothing was started
     * gives an assertion message in place of a NullPointerException.
     */
    protected static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Runs what is due on the main looper without moving its clock, until done holds (replies are in before delayed tasks run). */
    protected static void awaitReply(BooleanSupplier done) {
        // Unlike await, idle runs only tasks already due, so delayed tasks such as timers stay
        // pending while replies come in; the limit here is 15 s of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    /**
     * Moves the looper clock forward by ms and runs every task that falls due meanwhile.
     */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** A finger tap on child, as the list's own touch listeners see it (a pause first, so two taps are no double tap). */
    protected static void tap(RecyclerView list, View child) {
        // 400 ms of looper time first puts this down event well after any earlier tap's up event.
        idle(400);
        Rect r = new Rect();
        // The child's drawing rect is mapped into the list's coordinates, so the centre lands on
        // the child when the list dispatches; for example a child at top 300 and height 100 gives
        // centreY 350.
        child.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(child, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a short press
        // and not as a move or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle(100);
    }

    /** A finger pulling the refresh layout up and letting go (load more, when its content is at its end). */
    protected static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge and rises 20 px every 20 ms up to 600 px,
        // then lets go at 700 ms; with a height of 1000, y goes from 990 to 390.
        int x = layout.getWidth() / 2, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 20; d <= 600; d += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y - d, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Texts of the shown views with this id under root, in screen order. */
    protected static List<String> texts(View root, int id) {
        // Only attached views are visited, so rows of a list that are scrolled out of view are not
        // included.
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A hidden view skips its whole subtree. The walk is depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    protected static void setOnline(boolean online) {
        // No active network info is how offline is reported here; online installs a connected
        // Wi-Fi NetworkInfo.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** The rows a book list shows: a book's title, or "ad" for a feed-ad row (rows without a title, like a header, are left out). */
    protected static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A visible ad_container wins over a title, and rows with neither are dropped. Only
            // attached children are read, not the whole adapter.
            View row = list.getChildAt(i), ad = row.findViewById(R.id.ad_container);
            if (ad != null && ad.getVisibility() == View.VISIBLE) out.add("ad");
            else if (row.findViewById(R.id.book_title) != null) out.add(((TextView) row.findViewById(R.id.book_title)).getText().toString());
        }
        return out;
    }

    /** Scrolls the list to its very end; the number of its rows. */
    protected static int scrollToEnd(RecyclerView list) {
        // The count is read before scrolling. scrollToPosition stops as soon as the last row
        // shows, so a scrollBy longer than any list follows to reach the true bottom; each step
        // gets 200 ms of looper time to lay out.
        int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - 1);
        idle(200);
        list.scrollBy(0, 100000);
        idle(200);
        return count;
    }

    /**
     * Returns a view backed by rows, and throws when n is larger than rows.size().
     */
    protected static List<String> last(List<String> rows, int n) {
        return rows.subList(rows.size() - n, rows.size());
    }
}
