/*
 * Checks the new user's red packet as MainActivity pops it, using RewardJobTest's awaitDialog,
 * tap, text and settle. It covers the packet dialog and the cash dialog it leads to, and the way
 * on to the withdraw screen. It also covers a packet the server has already given out, and the
 * submitswith mode where only the agreement dialog appears. Cash is read back from StubServer to
 * prove whether the server side changed.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.AgreementDialog;
import com.jm.fight.mi.dialog.GetCashDialog;
import com.jm.fight.mi.dialog.GetRedParketDialog;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The new user's red packet, its cash and the way on to the withdraw screen. */
public class RedPacketTest extends RewardJobTest {

    /**
     * Assigned inside an await lambda, which cannot assign a local variable.
     */
    private Intent next;

    @Test
    public void redPacketGivesCashAndLeadsToWithdraw() {
        uid = loginAsGuest();
        startMain();
        GetRedParketDialog packet = awaitDialog(GetRedParketDialog.class);
        // While the packet is open, the welfare tab shows its point.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_welfare_point).getVisibility());
        // Tapping the coin background claims 1 yuan: the dialog shows 1元 and server cash becomes
        // 1.0.
        tap(packet.findViewById(R.id.iv_dialog_coin_bg));
        GetCashDialog cash = awaitDialog(GetCashDialog.class);
        assertEquals("1元", text(cash, R.id.tv_dialog_coins));
        assertEquals("1.0", StubServer.get(uid, "cash"));
        // The cash dialog's button opens WithdrawActivity, which loads and shows the balance as ¥
        // 1.0.
        tap(cash.findViewById(R.id.tv_welfare_sign));
        await(() -> (next = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        await(() -> text(withdraw.getWindow().getDecorView(), R.id.tv_withdraw_money).equals("¥ 1.0"));
    }

    @Test
    public void packetTakenMeanwhileShowsNoCash() {
        uid = loginAsGuest();
        startMain();
        GetRedParketDialog packet = awaitDialog(GetRedParketDialog.class);
        // The server marks the packet taken after the dialog showed, so the claim fails.
        StubServer.set(uid, "packetTaken", true);
        tap(packet.findViewById(R.id.iv_dialog_coin_bg));
        // After settling, the packet dialog is closed, no cash dialog followed, cash stays 0.0 and
        // nothing was started.
        settle();
        assertFalse(packet.isShowing());
        assertSame(packet, ShadowDialog.getLatestDialog());
        assertEquals("0.0", StubServer.get(uid, "cash"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void reviewModeShowsOnlyTheAgreement() {
        loginAsGuest();
        ABPreferenceUtils.setBooleanParam("submitswith", true);
        startMain();
        AgreementDialog agreement = awaitDialog(AgreementDialog.class);
        // In this mode the welfare tab is gone, and after settling the agreement is still the
        // latest dialog.
        assertEquals(View.GONE, main.findViewById(R.id.welfare_relative).getVisibility());
        settle();
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }
}
