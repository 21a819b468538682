/*
 * Checks the welfare tab's task centre. Each test creates a guest, seeds StubServer fields, starts
 * the main screen and keeps the tab's view from welfare(...) in page, which claim and the
 * assertions read. A claim taps a row's button, checks the coins the GetCoinDialog shows and
 * confirms it. The test then waits for the toast, the new label or amount, and the server balance.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/** The welfare task centre: balance, task rows, their button states and claims. */
public class WelfareTest extends RewardJobTest {

    /**
     * Set by each test before claim is used; claim finds its buttons in this view.
     */
    private View page;

    /** Taps a row's button and confirms the coin dialog that shows its coins. */
    private void claim(int button, String coins) {
        page.findViewById(button).performClick();
        Dialog coin = awaitDialog(GetCoinDialog.class);
        // The shown coins are checked before confirming, so a wrong amount fails before any server
        // call.
        assertEquals(coins, text(coin, R.id.tv_dialog_coins));
        tap(coin.findViewById(R.id.tv_welfare_sign));
    }

    private void awaitToast(String text) {
        // Toasts follow asynchronous server replies, so they are awaited rather than read at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tasksShowTheirStatesAndClaim() throws Exception {
        guest(true);
        // The seeded coins, bound mobile and one comment make the balance, phone and comment rows
        // claimable.
        StubServer.set(uid, "coins", 12345);
        StubServer.set(uid, "mobile", "13800000000");
        StubServer.set(uid, "comments", 1);
        // ten chapters read today, asked for as the reader asks for them
        for (int book = 101; book <= 103; book++)
            for (int chapter = 1; chapter <= (book == 101 ? 4 : 3); chapter++)
                ((HttpURLConnection) new URL("http://book-api.example/?s=api/Index/rainbowContentDetail/anid/" + book + "/chaps/" + chapter
                        + "/uid/" + uid + "/type/1").openConnection(Proxy.NO_PROXY)).getInputStream().close();
        // Book 101 gets chapters 1 to 4 and books 102 and 103 get 1 to 3, so 10 chapters. Each
        // request is sent by opening and closing its input stream, with NO_PROXY bypassing any
        // configured proxy.
        startMain();
        page = welfare("12345");
        // 12345 coins give "约1.23元", which fits 10000 coins a yuan cut to two decimals.
        // WithdrawTest's ¥ 2.5 for 25000 matches the same rate.
        assertEquals("约1.23元", text(page, R.id.txt_rmb));
        assertEquals("今日已签到", text(page, R.id.txt_sign_tip));
        assertEquals("领取", text(page, R.id.tv_welfare_to_share));
        assertEquals("领取", text(page, R.id.tv_welfare_task_read));
        assertEquals("可领取", text(page, R.id.tv_welfare_task_tab1));
        // With ten chapters claimable, the next reading milestone shows as 50 chapters.
        assertEquals("50章节", text(page, R.id.tv_welfare_task_tab2));
        assertEquals("绑定手机号", text(page, R.id.tv_welfare_task_other_title));
        assertEquals("领取", text(page, R.id.tv_welfare_other));
        assertEquals("去完成", text(page, R.id.tv_welfare_task_share_article));
        assertEquals("领取", text(page, R.id.tv_welfare_task_comment));
        assertEquals("去邀请", text(page, R.id.tv_welfare_task_friends));

        // sharing what was read today (get_shareAtc_money) also counts for the share milestones
        claim(R.id.tv_welfare_to_share, "30金币");
        awaitToast("恭喜您获得：30金币");
        // 12345 + 30 = 12375; the amount is awaited because it refreshes after the reply.
        await(() -> text(page, R.id.tv_welfare_amount).equals("12375"));
        assertEquals("去分享", text(page, R.id.tv_welfare_to_share));
        // Sharing turned the share-article row from 去完成 to 领取, as the comment above says.
        assertEquals("领取", text(page, R.id.tv_welfare_task_share_article));
        // the coins fall (with their sound), then their layout hides
        View coins = page.findViewById(R.id.rl_coins_animation);
        // The coin animation layout hides itself once the animation ends.
        await(() -> coins.getVisibility() == View.GONE);

        claim(R.id.tv_welfare_task_read, "100金币");
        awaitToast("恭喜您获得：100金币");
        await(() -> text(page, R.id.tv_welfare_task_tab1).equals("已领取"));
        assertEquals("去阅读", text(page, R.id.tv_welfare_task_read));
        // 12375 + 100 = 12475 on the server.
        assertEquals(12475, StubServer.coins(uid));

        // the comment was taken back meanwhile: the claim is refused with the server's message
        StubServer.set(uid, "comments", 0);
        claim(R.id.tv_welfare_task_comment, "50金币");
        // The dialog still showed 50 coins, but the server refuses the claim, and its message is
        // what the toast shows.
        awaitToast("任务未完成");
        assertEquals(12475, StubServer.coins(uid));
    }

    @Test
    public void videoTaskWatchesClaimsAndCoolsDown() {
        guest(true);
        startMain();
        page = welfare("0");
        assertEquals("去观看", text(page, R.id.tv_welfare_video));
        page.findViewById(R.id.tv_welfare_video).performClick();
        // After the video the label changes to 领取 with no further tap.
        await(() -> text(page, R.id.tv_welfare_video).equals("领取"));
        claim(R.id.tv_welfare_video, "100金币");
        awaitToast("恭喜您获得：100金币");
        // After the claim the button shows a countdown starting with "00:" and stays disabled
        // until it ends.
        await(() -> text(page, R.id.tv_welfare_video).startsWith("00:") && text(page, R.id.tv_welfare_amount).equals("100"));
        assertFalse(page.findViewById(R.id.tv_welfare_video).isEnabled());
        assertEquals(100, StubServer.coins(uid));
        // while it counts down, a tap offers nothing
        Dialog last = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.tv_welfare_video).performClick();
        settle();
        // The latest dialog is still the same object, so the tap during the countdown opened
        // nothing.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOpenTheirScreens() {
        guest(true);
        startMain();
        page = welfare("0");
        // Each row gives a view id, the activity it must start, the extra holding the URL and the
        // page name that URL must end with. A null extra checks only the class.
        Object[][] links = {
                {R.id.img_lucky_wheel, WebComicActivity.class, "url", "luckWheel"},
                {R.id.tv_welfare_shop, ShoppingActivity.class, "Game", "mall"},
                {R.id.tv_welfare_free_game, WebviewActivity.class, "web_url", "game"},
                {R.id.tv_welfare_task_friends, InviteFriendsActivity.class, null, null},
        };
        for (Object[] l : links) {
            page.findViewById((Integer) l[0]).performClick();
            // Taking the start from main's queue consumes it, so each loop pass sees only its own
            // click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) l[1]).getName(), next.getComponent().getClassName());
            if (l[2] != null) assertTrue(next.getStringExtra((String) l[2]).endsWith("/Index/" + l[3]));
        }
    }
}
