/*
 * Checks the daily sign-in through RewardJobTest helpers. With guest(false) the sign dialog
 * appears at launch; with guest(true) none does, and the Welfare tab's button opens it. Each test
 * claims through the dialog, then checks the GetCoinDialog amount, the Welfare tab and
 * StubServer's coins and signNum. A plain claim pays 20, watching the video pays 80, and a sign
 * the server already has for today shows 20 but pays nothing.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.dialog.SignGetCoinDialog;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The daily sign-in dialog, popped by MainActivity's checkNewReward or by the welfare tab's sign button. */
public class SignInTest extends RewardJobTest {

    @Test
    public void launchDialogSignsOnceADay() {
        guest(false);
        startMain();
        SignGetCoinDialog sign = awaitDialog(SignGetCoinDialog.class);
        assertEquals("已连续签到1天", text(sign, R.id.sign_day_tip));
        // Claiming pays 20 and the server's signNum becomes 1.
        tap(sign.findViewById(R.id.get_coin_relative));
        GetCoinDialog coin = awaitDialog(GetCoinDialog.class);
        assertEquals("20金币", text(coin, R.id.tv_dialog_coins));
        await(() -> StubServer.coins(uid) == 20);
        assertEquals("1", StubServer.get(uid, "signNum"));
        // Closing the coin dialog plays the falling coins; the wait ends when their layout is
        // gone.
        tap(coin.findViewById(R.id.tv_welfare_sign));
        assertFalse(coin.isShowing());
        // the falling coins play, then their layout hides
        View coins = main.findViewById(R.id.rl_coins_animation);
        await(() -> coins.getVisibility() == View.GONE);

        // the welfare tab shows the day as done, and its sign button opens no second dialog
        View page = welfare("20");
        assertEquals("今日已签到", text(page, R.id.txt_sign_tip));
        page.findViewById(R.id.sign_relative).performClick();
        settle();
        assertSame(coin, ShadowDialog.getLatestDialog());
    }

    @Test
    public void welfareSignButtonSignsFourTimesAfterTheVideo() {
        guest(true);
        startMain();
        // Settling first shows that no dialog pops at launch in this mode.
        settle();
        // no dialog at launch; the next day the welfare tab offers the sign-in
        StubServer.advanceDays(1);
        View page = welfare("0");
        assertEquals("去签到", text(page, R.id.txt_sign_tip));
        page.findViewById(R.id.sign_relative).performClick();
        // The video option pays four times the plain 20, that is 80.
        tap(awaitDialog(SignGetCoinDialog.class).findViewById(R.id.ll_watch_video));
        assertEquals("80金币", text(awaitDialog(GetCoinDialog.class), R.id.tv_dialog_coins));
        // The tab updates both its sign tip and its balance after the claim.
        await(() -> text(page, R.id.txt_sign_tip).equals("今日已签到") && text(page, R.id.tv_welfare_amount).equals("80"));
        assertEquals(80, StubServer.coins(uid));
    }

    @Test
    public void signRefusedByTheServerStillShowsTheCoins() {
        guest(false);
        startMain();
        SignGetCoinDialog sign = awaitDialog(SignGetCoinDialog.class);
        // signed on another device while the dialog was up
        StubServer.set(uid, "lastSign", StubServer.get(uid, "created").substring(0, 10));
        StubServer.set(uid, "signNum", 1);
        tap(sign.findViewById(R.id.get_coin_relative));
        // The dialog still shows 20, but after settling the server has paid nothing.
        assertEquals("20金币", text(awaitDialog(GetCoinDialog.class), R.id.tv_dialog_coins));
        settle();
        assertEquals(0, StubServer.coins(uid));
    }
}
