/*
 * Opens the reader the way the app does, through the intent Util.go_to_book_page builds, and
 * checks novel and comic reading. It covers turning chapters, the toolbar, and progress saved both
 * locally and on StubServer. It also covers resuming after the process dies and settings that
 * persist in ABPreferenceUtils across books. The static helpers are shared with other tests: start
 * builds the activity, show waits for loading, settle advances the main looper's clock,
 * awaitReplies drains OkHttp, and tap clicks and idles. Network replies and delayed UI work land
 * on the main looper, so tests run these helpers after each action before asserting.
 */
package com.jm.fight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.bean.BookRecordBean;
import com.jm.fight.mi.dialog.InviteShareDialog;
import com.jm.fight.mi.fragment.BookPageComicFragment;
import com.jm.fight.mi.fragment.BookPageNovelFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import com.lzy.okgo.OkGo;

import java.time.Duration;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading novels and comics, the reader's settings, and resuming where the reader left. */
public class ReaderTest extends AppTest {

    /** Opens the reader from the intent Util.go_to_book_page builds, as the detail page and the shelf do. */
    static BookPageActivity open(int bookId, int chapter) {
        // Builds the reader, then waits until it has loaded.
        return show(start(bookId, chapter));
    }

    static BookPageActivity start(int bookId, int chapter) {
        // A bare host activity only captures the intent go_to_book_page starts; the reader is
        // built from that intent so its extras are exactly the app's.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Util.go_to_book_page(host, bookId, chapter);
        return Robolectric.buildActivity(BookPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static BookPageActivity show(BookPageActivity a) {
        // Ready once a fragment is attached and pageBeans has an entry for every chapter; before
        // that, titles and page beans may be incomplete.
        await(() -> a.currentFragment != null && a.pageBeans.size() == a.totalChapters);
        return a;
    }

    /** Lets the page's delayed work (scrolls, footers, animations) run: 4 s on the main looper's clock. */
    static void settle() {
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until OkHttp has no call left, then runs the replies it posted to the main looper. */
    static void awaitReplies() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Running and queued calls both count, so a call still waiting for a dispatcher slot also
        // holds the wait.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsChaptersAndMainResumesTheBookAfterAKill() {
        String uid = loginAsGuest();
        BookPageActivity a = open(101, 1);
        assertEquals("第1章 残剑", a.titleView.getText().toString());
        assertTrue(a.currentFragment instanceof BookPageNovelFragment);
        // The open book's id is stored, which is what MainActivity later uses to reopen it.
        assertEquals(101, ABPreferenceUtils.getIntParam("reading_book_id"));
        settle();
        // After settling, the toolbar has hidden itself; each tap on the content toggles it, with
        // settling between taps so the first toggle completes.
        assertFalse(a.toolbarVisible);
        tap(a, R.id.container);
        assertTrue(a.toolbarVisible);
        settle();
        tap(a, R.id.container);
        assertFalse(a.toolbarVisible);
        tap(a, R.id.book_catalog_relative);
        // The catalog button opens the book's detail page, whose url ends with the book id.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("/id/101.html"));
        tap(a, R.id.book_share_relative_right);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        tap(a, R.id.book_turn_next_page_relative);
        assertEquals("第2章 入门", a.titleView.getText().toString());
        // The chapter turn is saved on the server as the user's record for book 101 at chapter 2,
        // and locally as the BookRecordBean keyed by book id.
        await(() -> StubServer.user(uid).contains("\"anid\":101,\"chaps\":2"));
        assertEquals(2, ((BookRecordBean) ABPreferenceUtils.getBeanFromSp(101)).getLastChapter());
        // Two steps back from chapter 2: the first reaches chapter 1, the second only toasts that
        // it is already the first chapter.
        tap(a, R.id.book_turn_last_page_relative);
        tap(a, R.id.book_turn_last_page_relative);
        assertEquals("当前已经是第一章节了", ShadowToast.getTextOfLatestToast());
        // Leaves the reader on chapter 2, the chapter MainActivity has to resume.
        tap(a, R.id.book_turn_next_page_relative);

        // the process dies while reading; the next start of MainActivity reopens the book's chapter
        passLicence();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && BookPageActivity.class.getName().equals(next[0].getComponent().getClassName()));
        BookPageActivity b = show(Robolectric.buildActivity(BookPageActivity.class, next[0]).setup().get());
        assertEquals("第2章 入门", b.titleView.getText().toString());

        // back leaves the book: nothing is resumed any more
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
        // Back finishes the reader and resets the stored book id to 0, so a later start resumes
        // nothing.
        assertEquals(0, ABPreferenceUtils.getIntParam("reading_book_id"));
    }

    @Test
    public void novelSettingsApplyAtOnceAndStayForTheNextBook() {
        loginAsGuest();
        BookPageActivity a = open(101, 1);
        BookPageNovelFragment f = (BookPageNovelFragment) a.currentFragment;
        tap(a, R.id.book_setting_relative);
        // The larger-font button stores a size of 19.
        tap(a, R.id.txt_A_right_relative);
        assertEquals(19f, ABPreferenceUtils.getFloatParam("book_novel_fontsize", 0), 0);
        // Background 5 stores the dark colour, which turns on night mode and white text.
        tap(a, R.id.book_circle_bg_relative5);
        assertEquals("#1a182e", ABPreferenceUtils.getStringParam("book_novel_bg_color"));
        assertTrue(a.isNightMode());
        assertEquals(Color.WHITE, f.contentTextView.getCurrentTextColor());
        int light = ABPreferenceUtils.getIntParam("light_degree");
        // img_light0 lowers the stored brightness by 4, and the window follows as degree / 255;
        // from 100 that would be 96 / 255 ≈ 0.376.
        tap(a, R.id.img_light0);
        assertEquals(light - 4, ABPreferenceUtils.getIntParam("light_degree"));
        assertEquals((light - 4) / 255f, a.getWindow().getAttributes().screenBrightness, 0.001);
        tap(a, R.id.protect_eyes_relative);
        assertTrue(ABPreferenceUtils.getBooleanParam("protect_eyes", false));
        // After scroll mode is chosen and the panel closed, the panel is gone from the layout and
        // the scroll view is shown.
        tap(a, R.id.img_read_type_scroll_page);
        tap(a, R.id.book_page_setting);
        assertNull(a.findViewById(R.id.book_page_setting));
        assertEquals(View.VISIBLE, a.findViewById(R.id.book_page_scrollview).getVisibility());

        // A second book opens with scroll mode, white text and the same font size, all read from
        // the stored preferences.
        BookPageActivity b = open(102, 1);
        BookPageNovelFragment g = (BookPageNovelFragment) b.currentFragment;
        assertEquals(View.VISIBLE, b.findViewById(R.id.book_page_scrollview).getVisibility());
        assertEquals(Color.WHITE, g.contentTextView.getCurrentTextColor());
        assertEquals(f.contentTextView.getTextSize(), g.contentTextView.getTextSize(), 0);
    }

    @Test
    public void comicResumesAtItsPageAndTakesItsOwnSettings() {
        String uid = loginAsGuest();
        BookPageActivity a = open(201, 1);
        BookPageComicFragment f = (BookPageComicFragment) a.currentFragment;
        assertEquals("第1话 集结", a.titleView.getText().toString());
        settle();
        // Scrolling 500 px saves page 2 as the comic's last page in its BookRecordBean.
        f.recyclerView.smoothScrollBy(0, 500);
        settle();
        assertEquals(2, ((BookRecordBean) ABPreferenceUtils.getBeanFromSp(201)).getLastPage());
        // Back leaves the comic; reopening chapter 1 then resumes there, as getPageType reading 2
        // shows.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        BookPageActivity b = open(201, 1);
        settle();
        assertEquals(2, b.currentFragment.getPageType());

        tap(b, R.id.book_setting_relative);
        tap(b, R.id.img_read_type_turn_page);
        // Comics refuse page-turn mode with a toast and read_type stays false.
        assertEquals("该漫画不支持翻页", ShadowToast.getTextOfLatestToast());
        assertFalse(ABPreferenceUtils.getBooleanParam("read_type", false));
        // Landscape and zoom are stored when tapped; after the panel closes the activity requests
        // landscape.
        tap(b, R.id.img_screen_landscape);
        assertFalse(ABPreferenceUtils.getBooleanParam("screen_portrait", true));
        ((Switch) b.findViewById(R.id.switch_scal_enable)).performClick();
        assertTrue(ABPreferenceUtils.getBooleanParam("comic_scale_enable", false));
        tap(b, R.id.book_page_setting);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, b.getRequestedOrientation());

        tap(b, R.id.book_collect_relative);
        await(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Collecting adds an entry to the user's collects on the server.
        assertTrue(StubServer.user(uid).contains("\"collects\":[{"));
    }
}
