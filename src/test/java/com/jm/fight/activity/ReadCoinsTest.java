/*
 * Drives the book reader under Robolectric to check coin rewards. These are the chapter coin paid
 * when the progress ring fills, the read reward dialog, the daily online-time reward, and that
 * nothing pays while the submitswith preference is set. Each test logs in as a guest and seeds
 * ABPreferenceUtils counters and dates so the wanted reward is due. It then opens the reader
 * through ReaderTest.open, reads with readChapter and checks the balance on StubServer. Dialogs,
 * click handlers and network replies run on the main looper, so every helper idles it after
 * acting; skipping that leaves views and counts stale when asserted.
 */
package com.jm.fight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.dialog.BookReadGetCoinDialog;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chapter coin from the progress ring, the read reward every 5 chapters and the online-time rewards. */
public class ReadCoinsTest extends AppTest {

    /**
     * The ring's timer ticks (20 ms each) until the full ring counts the chapter as read, while the
     * reader keeps reading: the ring stops 3.6 s (real time) after the last page turn or scroll,
     * which set progressStartTime.
     */
    static void readChapter(BookPageActivity a) {
        // Snapshot of today's chapter count: the loop ends as soon as a tick changes it, so one
        // call reads exactly one chapter.
        int read = ABPreferenceUtils.getIntParam("readed_chapter_count");
        // At most 2000 ticks, about 40 s of ring time at 20 ms each, so a chapter that is never
        // counted ends the loop instead of hanging the test.
        for (int i = 0; i < 2000 && read == ABPreferenceUtils.getIntParam("readed_chapter_count"); i++) {
            // Every 50 ticks (1 s of ring time) progressStartTime is moved to now, as a page turn
            // would, so the 3.6 s idle limit is never reached however slowly the test runs.
            if (i % 50 == 0) a.progressStartTime = System.currentTimeMillis();
            // One tick, run directly on the test thread rather than waiting for the activity's own
            // timer.
            new BookPageTimerTask(a).run();
            // Runs what the tick posted to the main looper before the loop condition reads the
            // count again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls until the latest dialog is both of the given class and showing; a dismissed dialog or
     * one of another class keeps it waiting.
     */
    static Dialog awaitDialog(Class<?> type) {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void tapIn(Dialog d, int id) {
        // A click before the dialog has attached its listener would do nothing, so the listener is
        // awaited first.
        await(() -> d.findViewById(id).hasOnClickListeners());
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlineRewardAndTheChapterCoinEarnCoins() {
        String uid = loginAsGuest();
        // Today's online reward state: none drawn yet (index -1) and the countdown at 299 s, one
        // second short of the 5-minute reward.
        ABPreferenceUtils.setStringParam("last_record_online_reward_date", Util.getDate());
        ABPreferenceUtils.setIntParam("last_draw_online_reward_index", -1);
        ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", 299);
        BookPageActivity a = ReaderTest.open(101, 1);
        // The coin-details entry is visible because coins are on.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_details_addcoin_relative).getVisibility());

        // one more second online: the 5-minute reward (ZX1, 20 coins)
        Dialog online = awaitDialog(BookReadGetCoinDialog.class);
        // Closing the online dialog still pays: the GetCoinDialog with the amount follows.
        tapIn(online, R.id.rl_close);
        Dialog coins = awaitDialog(GetCoinDialog.class);
        // Non-digits are stripped so only the amount counts, whatever text surrounds it.
        assertEquals("20", ((TextView) coins.findViewById(R.id.tv_dialog_coins)).getText().toString().replaceAll("\\D", ""));
        await(() -> StubServer.coins(uid) == 20);
        // The drawn index moves from -1 to 0, marking the first online reward as taken.
        assertEquals(0, ABPreferenceUtils.getIntParam("last_draw_online_reward_index"));
        coins.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.dialogShowing);

        // Turning to chapter 2 and reading it through pays the 10-coin chapter coin, shown as a
        // toast: 20 + 10 = 30.
        ReaderTest.tap(a, R.id.book_turn_next_page_relative);
        readChapter(a);
        await(() -> "阅读奖励+10金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, StubServer.coins(uid));
        // Chapter 2's page bean now records its coin as taken.
        assertEquals(1, a.findPageBean(2).getData().getIsgetcoin());
        ReaderTest.tap(a, R.id.rl_details_addcoin_relative);
        assertEquals(IncomeDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readRewardComesEveryFifthChapterAtMostFiveTimesADay() {
        String uid = loginAsGuest();
        // Today's count stands at 3, so chapter 2 takes it to 4 and chapter 3 to 5, the fifth
        // bringing the read reward.
        ABPreferenceUtils.setStringParam("last_record_read_chapter_date", Util.getDate());
        ABPreferenceUtils.setIntParam("readed_chapter_count", 3);
        // An old online reward date with index 3: opening the reader must put the index back to -1
        // because the date is not today.
        ABPreferenceUtils.setStringParam("last_record_online_reward_date", "2000-01-01");
        ABPreferenceUtils.setIntParam("last_draw_online_reward_index", 3);
        BookPageActivity a = ReaderTest.open(101, 1);
        ReaderTest.awaitReplies();
        assertEquals(-1, ABPreferenceUtils.getIntParam("last_draw_online_reward_index")); // online rewards anew each day
        ReaderTest.tap(a, R.id.book_turn_next_page_relative);
        readChapter(a);
        // Fourth chapter of the day: the chapter coin only, and no read reward dialog.
        await(() -> StubServer.coins(uid) == 10);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BookReadGetCoinDialog);

        ReaderTest.tap(a, R.id.book_turn_next_page_relative);
        readChapter(a);
        // Fifth chapter: ll_get takes the read reward, 50 on top of two 10-coin chapter coins, 70
        // in all.
        tapIn(awaitDialog(BookReadGetCoinDialog.class), R.id.ll_get);
        await(() -> StubServer.coins(uid) == 10 + 10 + 50);
        assertEquals(1, ABPreferenceUtils.getIntParam("last_read_dialog_show_count"));
        awaitDialog(GetCoinDialog.class).dismiss();

        // the fifth of the day was the last
        ABPreferenceUtils.setIntParam("last_read_dialog_show_count", 5);
        // Shown five times already and the count one below 5, so the next chapter reaches 5 again.
        ABPreferenceUtils.setIntParam("readed_chapter_count", 4);
        // Kept to prove that no new dialog appears for this fifth chapter.
        Dialog last = ShadowDialog.getLatestDialog();
        ReaderTest.tap(a, R.id.book_turn_next_page_relative);
        readChapter(a);
        // Chapter coin only: 70 + 10 = 80.
        await(() -> StubServer.coins(uid) == 80);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(5, ABPreferenceUtils.getIntParam("readed_chapter_count"));

        // a new day starts both counts again (chapter 3 is read again, its coin was taken)
        ABPreferenceUtils.setStringParam("last_record_read_chapter_date", "2000-01-01");
        // With the read date back-dated, turning back to chapter 3 starts a new day.
        ReaderTest.tap(a, R.id.book_turn_last_page_relative);
        readChapter(a);
        // The new day resets the show count to 0 and restarts the chapter count at 1.
        assertEquals(0, ABPreferenceUtils.getIntParam("last_read_dialog_show_count"));
        assertEquals(1, ABPreferenceUtils.getIntParam("readed_chapter_count"));
        ReaderTest.awaitReplies();
        // No coin for chapter 3, whose coin was already taken, so the balance stays 80.
        assertEquals(80, StubServer.coins(uid));
    }

    @Test
    public void noCoinsWhileTheReviewSwitchIsOn() {
        String uid = loginAsGuest();
        ABPreferenceUtils.setBooleanParam("submitswith", true);
        BookPageActivity a = ReaderTest.open(101, 1);
        // With submitswith on, the coin-details entry is not shown.
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.rl_details_addcoin_relative).getVisibility());
        ReaderTest.tap(a, R.id.book_turn_next_page_relative);
        readChapter(a);
        // Any request the reading started is awaited, so the zero balance is checked only after it
        // could have changed.
        ReaderTest.awaitReplies();
        assertEquals(0, StubServer.coins(uid));
        // The chapter's coin flag stays 0.
        assertEquals(0, a.findPageBean(2).getData().getIsgetcoin());
    }
}
