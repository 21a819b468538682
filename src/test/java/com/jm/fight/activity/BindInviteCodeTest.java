/*
 * Drives the bind-invite-code row on the welfare tab with RewardJobTest's helpers: a guest, the
 * main activity, the welfare page, then the bind dialog. Four codes go in turn, each waiting for
 * its own toast: empty, unknown, the guest's own code (A plus its uid) and a valid one. After
 * binding, StubServer records the parent, the row becomes a claim button, and claiming through
 * GetCoinDialog credits 300 coins and hides the row.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.BindInviteCodeDialog;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Binding an inviter's code on the welfare tab, then claiming its coins. */
public class BindInviteCodeTest extends RewardJobTest {

    @Test
    public void bindCodeRefusesEmptyAndWrongThenClaims() {
        guest(true);
        startMain();
        View page = welfare("0");
        assertEquals("+300金币", text(page, R.id.txt_bind_invite_code_coins));

        page.findViewById(R.id.txt_bind_invite_code).performClick();
        BindInviteCodeDialog dialog = awaitDialog(BindInviteCodeDialog.class);
        EditText code = dialog.findViewById(R.id.input_search_keyword);
        // Each pair is an input and the toast it should raise. The dialog stays open through the
        // three refusals, and only the last, accepted code closes it, which is asserted after the
        // loop.
        String[][] tries = {{"", "输入的邀请码不能为空！"}, {"B99999", "邀请码不存在"}, {"A" + uid, "不能绑定该邀请码"}, {"A10001", "绑定成功"}};
        for (String[] t : tries) {
            code.setText(t[0]);
            tap(dialog.findViewById(R.id.txt_subimit));
            // Each expected text differs from the one before, so a toast left from the previous
            // try cannot satisfy this wait.
            await(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(dialog.isShowing());
        assertEquals("10001", StubServer.get(uid, "parent"));
        assertEquals("领取", text(page, R.id.txt_bind_invite_code));
        // The activity's own field shows the bind was recorded on MainActivity as well as on the
        // server.
        assertTrue(main.inviteCodeBound);

        page.findViewById(R.id.txt_bind_invite_code).performClick();
        GetCoinDialog coin = awaitDialog(GetCoinDialog.class);
        assertEquals("300金币", text(coin, R.id.tv_dialog_coins));
        tap(coin.findViewById(R.id.tv_welfare_sign));
        // The row is hidden only after the claim reply arrives; the toast and the coin total are
        // checked after that.
        await(() -> page.findViewById(R.id.welfare_bind_invite_code).getVisibility() == View.GONE);
        assertEquals("恭喜您获得：300金币", ShadowToast.getTextOfLatestToast());
        assertEquals(300, StubServer.coins(uid));
    }
}
