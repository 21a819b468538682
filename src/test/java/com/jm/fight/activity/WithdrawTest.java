/*
 * Tests cash and coin withdrawal in WithdrawActivity and the records in WithdrawRecordActivity,
 * all reached from the Mine tab through mine(). StubServer fields (cash, coins, openid, trueName,
 * wx) set which branch the app takes: task countdown, local refusal, login, settings or success.
 * For coins, openCoins switches panels and confirm answers BindUserInfoDialog before the server's
 * answer dialog is read by confirmAndAnswer. chips and chip read the grid of amount chips, which
 * is laid out two per line.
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
import android.view.ViewGroup;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.BindUserInfoDialog;
import com.jm.fight.mi.dialog.GetCashTaskDialog;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing cash or coins (WithdrawActivity) and the withdrawal records. */
public class WithdrawTest extends WalletTestBase {

    @Test
    public void cashWaitsForItsTaskCountdownThenIsWithdrawnAndRecorded() {
        String uid = loginAsGuest();
        StubServer.set(uid, "cash", 1.0);
        // A set openid is what makes the screen show the account as bound and lets the cash
        // withdrawal go through without login.
        StubServer.set(uid, "openid", "wx-" + uid);
        mine().findViewById(R.id.mf_exchange_relative).performClick();
        WithdrawActivity w = open(WithdrawActivity.class, started());
        await(() -> text(w, R.id.tv_withdraw_money).equals("¥ 1.0"));
        assertEquals("账号已绑定", text(w, R.id.txt_user_bind0));
        // chips joins the visible amounts in order, separated by spaces.
        assertEquals("0.3元 1元 5元", chips(w, R.id.cash_parent_linear));

        // the 0.3 yuan asks for 3 minutes online first (503): the task dialog counts them down
        w.findViewById(R.id.tv_withdraw_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof GetCashTaskDialog);
        GetCashTaskDialog tasks = (GetCashTaskDialog) ShadowDialog.getLatestDialog();
        assertEquals("完成以下任务即可提现0.3元", text(tasks.findViewById(R.id.txt_task_title)));
        // first_txt_progress stays null until the task adapter binds its first row. Matching 02:5x
        // shows the three-minute countdown has started.
        await(() -> tasks.task_adapter.first_txt_progress != null && text(tasks.task_adapter.first_txt_progress).matches("02:5\\d"));
        tasks.findViewById(R.id.close_relative).performClick();
        assertFalse(tasks.isShowing());
        // Closing the task dialog records no withdrawal: the list is still "[]".
        assertEquals("[]", StubServer.get(uid, "withdrawals"));

        // Moves StubServer's clock past the three minutes, so the next submit passes the
        // online-time check.
        StubServer.advanceSeconds(180);
        w.findViewById(R.id.tv_withdraw_submit).performClick();
        // 1.0 - 0.3 = 0.7, and the used 0.3 chip is then hidden.
        await(() -> text(w, R.id.tv_withdraw_money).equals("¥ 0.7"));
        assertEquals("提现申请已提交，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertEquals("1元 5元", chips(w, R.id.cash_parent_linear));
        assertEquals("0.7", StubServer.get(uid, "cash"));

        w.findViewById(R.id.tv_withdraw_record).performClick();
        WithdrawRecordActivity r = open(WithdrawRecordActivity.class, started());
        // Two children are awaited and the record is read from child 1, so one view comes before
        // the first record.
        await(() -> r.recyclerView.getChildCount() == 2);
        View row = r.recyclerView.getChildAt(1);
        assertEquals("0.3元", text(row.findViewById(R.id.item_middle_title)));
        assertEquals("微信", text(row.findViewById(R.id.item_right_title)));
    }

    @Test
    public void cashBeyondTheBalanceIsRefusedAndWithoutWechatLoginGoesToLogin() {
        String uid = loginAsGuest();
        mine().findViewById(R.id.mf_exchange_relative).performClick();
        Intent intent = started();
        WithdrawActivity poor = open(WithdrawActivity.class, intent);
        await(() -> text(poor, R.id.txt_user_bind0).equals("账号未绑定") && !chips(poor, R.id.cash_parent_linear).isEmpty());
        Dialog before = ShadowDialog.getLatestDialog();
        poor.findViewById(R.id.tv_withdraw_submit).performClick();
        // The refusal is local: the toast is there at once and no new dialog appeared.
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        StubServer.set(uid, "cash", 1.0);
        // Reopened with the same intent so the screen reads the cash seeded after the first load.
        WithdrawActivity w = open(WithdrawActivity.class, intent);
        await(() -> text(w, R.id.tv_withdraw_money).equals("¥ 1.0"));
        w.findViewById(R.id.tv_withdraw_submit).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // With cash but no openid the submit leads to LoginActivity, and the cash stays 1.0.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("1.0", StubServer.get(uid, "cash"));
    }

    @Test
    public void coinsAreConfirmedAndNeedThePayeeBoundInSettings() {
        String uid = loginAsGuest();
        StubServer.set(uid, "coins", 25000);
        mine().findViewById(R.id.mf_exchange_relative).performClick();
        Intent intent = started();
        WithdrawActivity w = openCoins(intent);
        // 25000 coins show as ¥ 2.5.
        assertEquals("¥ 2.5", text(w, R.id.tv_withdraw_money));
        assertEquals("1元 5元 10元 20元", chips(w, R.id.coin_parent_linear));
        // Chip 1 is 5元, more than the 2.5 the coins are worth, so the submit is refused before any
        // dialog.
        chip(w, 1).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        w.findViewById(R.id.tv_withdraw_submit).performClick();
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // Chip 0 is 1元, which the coins cover, so the confirmation dialog opens.
        chip(w, 0).performClick();
        assertEquals("请先设置收款人姓名", confirmAndAnswer(w));
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("去设置", text(bind.findViewById(R.id.tv_dialog_submit)));
        pause();
        bind.findViewById(R.id.tv_dialog_submit).performClick();
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        // Going to settings finishes this screen, so each later step opens a fresh
        // WithdrawActivity.
        assertTrue(w.isFinishing());

        StubServer.set(uid, "trueName", "张三");
        pause();
        // With the payee name set, the next missing piece the server names is the WeChat account.
        assertEquals("请先绑定微信号", confirmAndAnswer(openCoins(intent)));

        StubServer.set(uid, "wx", "zhangsan");
        pause();
        WithdrawActivity paid = openCoins(intent);
        confirm(paid);
        await(paid::isFinishing);
        assertEquals("提交提现申请成功", ShadowToast.getTextOfLatestToast());
        // 25000 - 15000 = 10000 coins for the 1元 withdrawn.
        assertEquals(15000, StubServer.coins(uid));
        // BindSubmitListener's fields are named the other way round, but type and amount arrive as they should
        assertTrue(StubServer.get(uid, "withdrawals").startsWith("[{\"method\":\"微信\",\"money\":\"1\""));
    }

    @Test
    public void recordsPageByTwentyUnderTheirBanner() {
        String uid = loginAsGuest();
        mine().findViewById(R.id.mf_withdraw_relative).performClick();
        Intent intent = started();
        WithdrawRecordActivity none = open(WithdrawRecordActivity.class, intent);
        await(() -> none.headerView.findViewById(R.id.common_my_nodata_tip).getVisibility() == View.VISIBLE);
        assertEquals("您目前还没有提现哦！", text(none.headerView.findViewById(R.id.txt_my_no_data_tip)));

        StubServer.set(uid, "coins", 210000);
        StubServer.set(uid, "trueName", "张三");
        StubServer.set(uid, "wx", "zhangsan");
        // 21 withdrawals of 1 are made through the API; 210000 coins cover 21 × 10000.
        for (int i = 0; i < 21; i++) call("Personal/withdrawal_apl", "uid", uid, "method", "wx", "amount", "1");
        WithdrawRecordActivity r = open(WithdrawRecordActivity.class, intent);
        // The first page gives 21 adapter items: 20 records and one more item. The pull-up then
        // loads the 21st record, making 22.
        await(() -> r.adapter.getItemCount() == 21);
        assertEquals(2, r.bannerImages.size());
        assertEquals(View.VISIBLE, r.findViewById(R.id.txt_bottom_tip).getVisibility());
        pullUp(r.refreshLayout, r.recyclerView);
        await(() -> r.adapter.getItemCount() == 22 && text(r.footer).equals("上拉加载更多"));
        pullUp(r.refreshLayout, r.recyclerView);
        // A second pull-up finds no more records: only the footer text changes, and the count
        // stays 22.
        assertEquals("没有更多数据了", text(r.footer));
        assertEquals(22, r.adapter.getItemCount());
    }

    private static WithdrawActivity openCoins(Intent intent) {
        WithdrawActivity w = open(WithdrawActivity.class, intent);
        // Waits for the chips so the panel switch lands on a loaded screen.
        await(() -> !chips(w, R.id.coin_parent_linear).isEmpty());
        w.findViewById(R.id.get_coin_withdraw_relative).performClick();
        return w;
    }

    /** Taps 提现 and confirms the dialog that asks; the dialog that answers, its text. */
    private static String confirmAndAnswer(WithdrawActivity w) {
        Dialog asked = confirm(w);
        // Compares by identity, waiting until the server's answer dialog has replaced the
        // confirmation.
        await(() -> ShadowDialog.getLatestDialog() != asked);
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content));
    }

    private static Dialog confirm(WithdrawActivity w) {
        w.findViewById(R.id.tv_withdraw_submit).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof BindUserInfoDialog);
        assertEquals("确定提交提现申请？", text(asked.findViewById(R.id.tv_dialog_content)));
        asked.findViewById(R.id.tv_dialog_submit).performClick();
        return asked;
    }

    private static View chip(WithdrawActivity w, int i) {
        ViewGroup line = (ViewGroup) ((ViewGroup) w.findViewById(R.id.coin_parent_linear)).getChildAt(i / 2);
        return line.getChildAt(i % 2);
    }

    /** The shown amount chips of a group, in order. */
    private static String chips(WithdrawActivity w, int group) {
        StringBuilder sb = new StringBuilder();
        ViewGroup parent = w.findViewById(group);
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) parent.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                // Only visible chips count, so amounts hidden after use, such as the spent 0.3,
                // drop out.
                if (line.getChildAt(j).getVisibility() == View.VISIBLE) sb.append(' ').append(text(line.getChildAt(j)));
            }
        }
        // Trimming removes the leading space; with no visible chips the result is "".
        return sb.toString().trim();
    }
}
