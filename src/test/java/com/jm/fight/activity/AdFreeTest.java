/*
 * Checks rewarded videos end to end against StubServer: the ad-free tip on a comic chapter and the
 * coin dialogs for online and reading rewards. startApp builds MainActivity once so its reward
 * listener is in place; reader screens come from ReaderTest.open and dialogs from
 * ReadCoinsTest.awaitDialog. Time is simulated through preferences instead of waiting: the ad-free
 * timestamp is moved back and the reward counters are preset.
 */
package com.jm.fight.activity;

import static org.junit.Assert.*;

import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.dialog.AdFreeTipDialog;
import com.jm.fight.mi.dialog.BookReadGetCoinDialog;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.fragment.BookPageComicFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rewarded videos, routed through MainActivity's listener: multiplied coins, and the ad-free period. */
public class AdFreeTest extends AppTest {

    /** MainActivity starts the ad SDKs with its reward listener, as on every start of the app. */
    static String startApp() {
        // The guest is stored before MainActivity is built, and the controller is not kept; only
        // the setup's side effects are needed.
        String uid = loginAsGuest();
        passLicence();
        Robolectric.buildActivity(MainActivity.class).setup();
        return uid;
    }

    static boolean hasAd(BookPageActivity a) {
        return ((BookPageComicFragment) a.currentFragment).hasAdPage();
    }

    @Test
    public void theAdFreeVideoTakesTheAdsAwayForThirtyMinutes() {
        String uid = startApp();
        BookPageActivity a = ReaderTest.open(201, 1);
        BookPageComicFragment f = (BookPageComicFragment) a.currentFragment;
        assertTrue(hasAd(a));
        ReaderTest.settle();
        // Position 3 holds the ad-free tip. Settling before and after the scroll lets its view
        // holder be bound before it is looked up.
        f.recyclerView.scrollToPosition(3);
        ReaderTest.settle();
        View tip = f.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.add_free_tip_relative);
        tip.performClick();
        AdFreeTipDialog dialog = (AdFreeTipDialog) ReadCoinsTest.awaitDialog(AdFreeTipDialog.class);
        // The key is show_adfree_video followed by the uid, so the recorded time belongs to this
        // guest.
        assertTrue(ABPreferenceUtils.getLongParam("show_adfree_video" + uid) > 0);
        assertFalse(hasAd(a));
        dialog.dismiss();

        // A different book opened right away shows no ad page either, so the ad-free state does
        // not belong to one book.
        assertFalse(hasAd(ReaderTest.open(202, 1)));
        String key = "show_adfree_video" + uid; // the video was watched half an hour ago
        // Moving the stored time back by 30 * 60 * 1000 = 1,800,000 ms makes the video exactly
        // thirty minutes old, and the next book shows its ad again.
        ABPreferenceUtils.saveLongParam(key, ABPreferenceUtils.getLongParam(key) - 30 * 60 * 1000);
        assertTrue(hasAd(ReaderTest.open(203, 1)));
    }

    @Test
    public void watchingTheVideoMultipliesTheOnlineAndTheReadReward() {
        String uid = startApp();
        // The counters are stored under today's date from Util.getDate, so the preset values count
        // for the current day when the reader opens.
        ABPreferenceUtils.setStringParam("last_record_online_reward_date", Util.getDate());
        ABPreferenceUtils.setIntParam("last_draw_online_reward_index", -1);
        ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", 300);
        ABPreferenceUtils.setStringParam("last_record_read_chapter_date", Util.getDate());
        ABPreferenceUtils.setIntParam("readed_chapter_count", 4);
        BookPageActivity a = ReaderTest.open(101, 1);
        ReadCoinsTest.tapIn(ReadCoinsTest.awaitDialog(BookReadGetCoinDialog.class), R.id.ll_watch_video);
        ReadCoinsTest.awaitDialog(GetCoinDialog.class).dismiss();
        // 120 coins reach the server after the first video; the server is polled because the
        // credit arrives through a request.
        await(() -> StubServer.coins(uid) == 120);

        // Turning to the next page and reading a chapter brings up the reading reward dialog a
        // second time.
        ReaderTest.tap(a, R.id.book_turn_next_page_relative);
        ReadCoinsTest.readChapter(a);
        // ll_watch_video was tapped less than a second ago, so ClickThrottle has to be waited out
        // first.
        pause();
        ReadCoinsTest.tapIn(ReadCoinsTest.awaitDialog(BookReadGetCoinDialog.class), R.id.ll_watch_video);
        ReadCoinsTest.awaitDialog(GetCoinDialog.class);
        // The expected total is 630: the earlier 120 plus the 10 and 500 added after the second
        // video.
        await(() -> StubServer.coins(uid) == 120 + 10 + 500);
    }
}
