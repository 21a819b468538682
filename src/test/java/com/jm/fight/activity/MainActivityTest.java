/*
 * Drives MainActivity under Robolectric as a logged-in guest: the five-tab bottom bar, the first
 * tab chosen by the launch intent, reopening a recently read book, the two-press back exit and the
 * licence check. Each activity is built through main(), which passes the licence and then lets the
 * main looper run 500 ms of posted work. shown() reports which tab fragment is visible in the
 * container. Exits are caught by exitStatus(), which installs a SecurityManager for one call so
 * that System.exit throws instead of ending the test JVM. After every test the activity stack is
 * finished, so screens do not carry over into the next test.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.bean.BookRecordBean;
import com.jm.fight.mi.dialog.AgreementDialog;
import com.jm.fight.mi.fragment.BookShelfFragment;
import com.jm.fight.mi.fragment.HomeFragment;
import com.jm.fight.mi.fragment.MyFragment;
import com.jm.fight.mi.fragment.SearchFragment;
import com.jm.fight.mi.fragment.WelfareFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * The anonymous SecurityManager sets this, since it cannot assign a local variable. It is
     * reset to null before each run so that a status left over from an earlier run cannot pass the
     * check.
     */
    private static Integer exit;

    @Before
    public void signIn() {
        loginAsGuest();
    }

    @After
    public void clearStack() {
        // Finishing every tracked activity keeps one test's screens out of the next test's stack.
        ActivityStack.getInstance().finishAllActivities();
    }

    private static MainActivity main(Intent intent) {
        // Without this, building MainActivity ends the app, as the last test shows.
        passLicence();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Moves the main looper's clock 500 ms ahead so that work posted during setup, such as
        // starting a book screen, has run before the test looks.
        idle(500);
        return main;
    }

    private static void idle(long ms) {
        // This advances Robolectric's looper clock, not real time: delayed tasks that fall due
        // within ms run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void sleep(long ms) {
        try {
            // A real wall-clock wait, for code that times itself by the system clock rather than
            // by the looper.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The tab fragment the container shows. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The current tab is the container's fragment that is not hidden. If none matches,
            // null comes back and the caller's getClass() fails.
            if (f.getId() == R.id.container && !f.isHidden()) return f;
        }
        return null;
    }

    /** Runs what should end the app (System.exit, which would end this JVM, is caught); its status. */
    private static int exitStatus(Runnable run) {
        exit = null;
        // Both permission checks are no-ops, so only exit is refused. Everything else still goes
        // through, including the setSecurityManager(null) in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exit = status;
                // SecurityException is a RuntimeException, so it unwinds out of the app's code and
                // is swallowed by the catch below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            run.run();
        } catch (RuntimeException e) {
            // the exit, thrown out of the app
        } finally {
            // This runs even when run throws something else, so later code can exit the JVM again.
            System.setSecurityManager(null);
        }
        // Fails when run returned without ever calling System.exit.
        assertNotNull("the app did not end", exit);
        return exit;
    }

    @Test
    public void bottomBarAndWebScreensSwitchTheTabs() {
        MainActivity main = main(null);
        int[] tabs = {R.id.home_page_relative, R.id.search_page_relative, R.id.bookshelf_relative, R.id.welfare_relative, R.id.mine_relative};
        int[] texts = {R.id.home_text, R.id.search_text, R.id.bookshelf_text, R.id.welfare_text, R.id.mine_text};
        Class<?>[] pages = {HomeFragment.class, SearchFragment.class, BookShelfFragment.class, WelfareFragment.class, MyFragment.class};
        assertEquals(HomeFragment.class, shown(main).getClass());
        // Walks from the last tab to the first so that every click leaves the tab shown before it.
        // Starting at Home would click the tab that is already selected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idle(100);
            assertEquals(pages[i], shown(main).getClass());
            assertEquals(Color.parseColor("#006bfd"), ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
            // Index (i + 1) % 5 is the tab clicked just before, which must be back to the
            // unselected color. On the first pass, i = 4, this is index 0: Home, the tab shown at
            // start.
            assertEquals(Color.parseColor("#959595"), ((TextView) main.findViewById(texts[(i + 1) % 5])).getCurrentTextColor());
        }

        // a web screen's bottom bar closes it and switches the main screen's tab
        Util.go_to_web_canback(main, "http://api.example/", false);
        // The started intent is built into its own web activity while main stays alive, so main's
        // tab can be checked after the web screen closes.
        WebCanBackActivity web = Robolectric.buildActivity(WebCanBackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        web.findViewById(R.id.bookshelf_relative).performClick();
        idle(100);
        assertTrue(web.isFinishing());
        assertEquals(BookShelfFragment.class, shown(main).getClass());
    }

    @Test
    public void pageTypePicksTheFirstTabAndPlatbuttonHidesWelfareAndMine() {
        // page_type 3 selects index 3 of the tab order above, the welfare page. By default the
        // welfare and mine tabs both stay visible.
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page_type", 3));
        assertEquals(WelfareFragment.class, shown(main).getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.welfare_relative).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_relative).getVisibility());

        Config.setlSubtmitSwith(true); // advertise_switch's platbutton, as WelcomeCallback stores it
        // A new MainActivity, created after the flag is set, hides both tabs and shows the
        // agreement dialog.
        main = main(null);
        assertEquals(View.GONE, main.findViewById(R.id.welfare_relative).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_relative).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    }

    @Test
    public void reopensTheBookReadWithinTheLastHour() {
        BookRecordBean record = new BookRecordBean();
        record.setBookId(3);
        record.setLastChapter(5);
        ABPreferenceUtils.saveBeanToSp(3, record);
        ABPreferenceUtils.setIntParam("reading_book_id", 3);
        // 3,500,000 ms is 58 min 20 s ago, inside the hour, so starting MainActivity opens book 3
        // at chapter 5.
        ABPreferenceUtils.saveLongParam("reading_book_time", System.currentTimeMillis() - 3500000);
        main(null);
        // The start is read from the application's queue, and taking it removes it. The later null
        // check therefore sees only what the second start does.
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookPageActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(3, book.getIntExtra("bookId", 0));
        assertEquals(5, book.getIntExtra("chapterId", 0));

        // 3,700,000 ms is 61 min 40 s ago, past the hour, so no book screen is started.
        ABPreferenceUtils.saveLongParam("reading_book_time", System.currentTimeMillis() - 3700000);
        main(null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = main(null);
        // The first press only warns with a toast and does not finish.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        sleep(2100); // the two-press window is wall-clock time
        // Cleared so that the next assertion sees a new toast, not the first one.
        ShadowToast.reset();
        // After 2.1 s the earlier press has expired, so this press counts as a first press again.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A press within two seconds of the previous one exits with status 0, which exitStatus
        // catches.
        assertEquals(0, exitStatus(main::onBackPressed));
        assertTrue(main.isFinishing());
    }

    @Test
    public void licenceCheckEndsTheAppUnlessPubMyKkStartsWithJmsign() {
        // passLicence is not called here, so the welcome screen runs its own check and stores the
        // value.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = LaunchTest.nextScreen();
        // WelcomeActivity wrote the value from the signing certificate; there is none here
        assertFalse(ABPreferenceUtils.getStringParam("pub_my_kk").startsWith("jmsign"));
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next);
        // MainActivity ends the app with status 0 during setup and is left finishing.
        assertEquals(0, exitStatus(main::setup));
        assertTrue(main.get().isFinishing());
    }
}
