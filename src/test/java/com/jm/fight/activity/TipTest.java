/*
 * Checks tipping from the reader's tip sheet against StubServer. Each test logs in as a guest,
 * seeds the account's coins or book currency, opens book 101 at chapter 1, opens the sheet and
 * gives an item through the helpers. openTipSheet and give reuse the tap and dialog-wait helpers
 * of ReaderTest and ReadCoinsTest. Each outcome is checked twice: on screen, through toasts, the
 * tip counter and started activities, and in the balances StubServer keeps.
 */
package com.jm.fight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.dialog.ChargeTipDialog;
import com.jm.fight.mi.dialog.GiveRewardDialog;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Tipping a book from the reader in coins or book currency; too little opens the recharge page. */
public class TipTest extends AppTest {

    static Dialog openTipSheet(BookPageActivity a) {
        // Returns only once a GiveRewardDialog is shown, so callers can look up views in the
        // returned sheet straight away.
        ReaderTest.tap(a, R.id.book_give_reward_relative_right);
        return ReadCoinsTest.awaitDialog(GiveRewardDialog.class);
    }

    static void give(Dialog sheet, int item) {
        // The item view is found by resource name, give_reward_item plus the index, so item must
        // match an id the layout defines; getIdentifier returns 0 for an unknown name.
        ReadCoinsTest.tapIn(sheet, sheet.getContext().getResources().getIdentifier("give_reward_item" + item, "id", sheet.getContext().getPackageName()));
        ReadCoinsTest.tapIn(sheet, R.id.btn_give_reward);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
    @Test
    public void tipsFiveHundredCoins() {
        String uid = loginAsGuest();
        StubServer.set(uid, "coins", 1000);
        BookPageActivity a = ReaderTest.open(101, 1);
        Dialog sheet = openTipSheet(a);
        // A fresh guest starts at zero tips, so the later "1次打赏" proves the counter refreshed
        // after the tip.
        assertEquals("0次打赏", text(sheet, R.id.txt_give_reward_num));
        give(sheet, 1);
        await(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 coins were seeded and 500 are left, so item 1 costs 500 coins.
        assertEquals(500, StubServer.coins(uid));
        assertEquals("1次打赏", text(sheet, R.id.txt_give_reward_num));
    }

    @Test
    public void tooLittleLeadsToRechargeAndThePaidRechargeReloadsTheSheet() {
        String uid = loginAsGuest();
        StubServer.set(uid, "coins", 1000);
        BookPageActivity a = ReaderTest.open(101, 1);
        Dialog sheet = openTipSheet(a);

        // no book currency: the sheet itself says so and offers the recharge page; 取消 just closes it
        give(sheet, 3);
        // Item 3 is paid in book currency, and the guest has none, so the app answers with
        // ChargeTipDialog instead of a server call.
        Dialog tip = ReadCoinsTest.awaitDialog(ChargeTipDialog.class);
        ReadCoinsTest.tapIn(tip, R.id.cancel_relative);
        assertFalse(tip.isShowing());
        // Cancelling must start nothing; the recharge screen opens only from the dialog's OK.
        assertNull(shadowOf(a).getNextStartedActivity());
        pause();
        give(sheet, 3);
        tip = ReadCoinsTest.awaitDialog(ChargeTipDialog.class);
        ReadCoinsTest.tapIn(tip, R.id.ok_relative);
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // This intent is kept so the paid recharge can later be reported back against it.
        assertTrue(recharge.getStringExtra("web_url").contains("charge"));

        // the coins went elsewhere meanwhile: the server answers 201 and the recharge page opens
        StubServer.set(uid, "coins", 50);
        pause();
        give(sheet, 0);
        // The refusal arrives after an asynchronous reply, so the test waits for the
        // started-for-result activity before reading it.
        await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(200, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // The refused tip charged nothing: the balance is still the 50 seeded just before.
        assertEquals(50, StubServer.coins(uid));

        // back from a paid recharge the sheet is asked for again and knows the new balance
        StubServer.set(uid, "bookCurrency", 100);
        // Delivering result 200 with isPayed true is what makes the sheet ask the server again.
        // The new book currency is seeded first so the reload reads 100.
        shadowOf(a).receiveResult(recharge, 200, new Intent().putExtra("isPayed", true));
        ReaderTest.awaitReplies();
        pause();
        give(sheet, 3);
        await(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // 100 seeded and "90" left means item 3 costs 10 book currency. StubServer.get returns the
        // stored value as a string.
        assertEquals("90", StubServer.get(uid, "bookCurrency"));
    }
}
