/*
 * Covers the friend list, the invite page and the rebates page, all reached from the Mine menu.
 * Friends are made by creating guests on StubServer and setting their "parent" to the logged-in
 * uid. Rewards and rebates are seeded by calling server endpoints directly. Helpers repeat the
 * taps a user would make: myFriends finds the menu row by its text, invitePage follows 邀请 from the
 * friend list, and claim and shareLinkToWechat step through the dialogs each tap opens. slots and
 * extended turn view state into values the assertions can compare.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.GetCashDialog;
import com.jm.fight.mi.dialog.InviteShareDialog;
import com.jm.fight.mi.dialog.WxQQShareDialog;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** The invite page, the rebates of friends (我的返利) and the friend list. */
public class InviteFriendsTest extends WalletTestBase {

    @Test
    public void friendsArePagedOrEmptyAndInviteOpensTheInvitePage() {
        String uid = loginAsGuest();
        Intent intent = myFriends();
        // With no friends yet, the list shows the empty view and hides the refresh layout.
        MyFriendActivity none = open(MyFriendActivity.class, intent);
        await(() -> none.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.refreshLayout.getVisibility());

        String newest = null;
        // Makes 21 guests this uid's friends; newest keeps the last one created.
        for (int i = 0; i < 21; i++) StubServer.set(newest = StubServer.newGuest(), "parent", uid);
        MyFriendActivity f = open(MyFriendActivity.class, intent);
        // The first page holds 20 of the 21 friends, and the newest comes first.
        await(() -> f.friendRecycler.getChildCount() > 0 && f.adapter.getItemCount() == 20);
        assertEquals(View.GONE, f.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(2, f.bannerImages.size());
        assertEquals(newest, text(f.friendRecycler.getChildAt(0).findViewById(R.id.tv_item_id)));
        // The first pull-up adds the 21st friend, and the footer still offers more.
        pullUp(f.refreshLayout, f.friendRecycler);
        await(() -> f.adapter.getItemCount() == 21 && text(f.footer).equals("上拉加载更多"));
        // The next pull-up finds no rows and sets page to -1. Only the pull-up after that shows
        // the no-more-data footer, with the count still 21.
        pullUp(f.refreshLayout, f.friendRecycler);
        await(() -> f.page == -1 && text(f.footer).equals("上拉加载更多"));
        pullUp(f.refreshLayout, f.friendRecycler);
        assertEquals("没有更多数据了", text(f.footer));
        assertEquals(21, f.adapter.getItemCount());

        f.findViewById(R.id.tv_mf_invite).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void invitePageTickerCopyShareAndRewardSlots() throws Exception {
        String uid = loginAsGuest();
        // Three friends reach the slots for 1 and 3 friends but not the slot for 10.
        for (int i = 0; i < 3; i++) StubServer.set(StubServer.newGuest(), "parent", uid);
        InviteFriendsActivity a = invitePage();
        // The invite code is "A" followed by the uid, and the friend count is shown in brackets.
        assertEquals("A" + uid, text(a, R.id.txt_invite_code));
        assertEquals("我的好友(3)", text(a, R.id.txt_my_friend));
        // The ticker starts on the first friend's name and later moves to the second.
        assertEquals(a.friendNames.get(0), text(a, R.id.tv_invite_rolltip));
        await(() -> text(a, R.id.tv_invite_rolltip).equals(a.friendNames.get(1)));

        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        // Copying puts the invite code on the clipboard as well as toasting.
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A" + uid, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // slots: 1 and 3 friends reached, 10 not; only those above 0 take a tap
        assertEquals("邀请1位好友 1元 邀请3位好友 3元 邀请10位好友 0元", slots(a));
        assertFalse(a.findViewById(R.id.txt_draw_reward2).hasOnClickListeners());
        claim(a, R.id.txt_draw_reward0, "1元");
        await(() -> slots(a).contains("邀请1位好友 0元"));
        // Claiming the first slot pays 10000 coins and removes its click listener, so the slot
        // can't be tapped again.
        assertEquals("领取成功，获得10000金币", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.txt_draw_reward0).hasOnClickListeners());
        // a slot taken meanwhile elsewhere: the refusal is shown, nothing more is paid
        call("Index/rainbowShareGetReward", "uid", uid, "type", "2");
        // Clearing toasts makes the await below match only a toast raised by this claim.
        ShadowToast.reset();
        claim(a, R.id.txt_draw_reward1, "3元");
        await(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // 40000 is 10000 from the first slot plus what the direct server claim paid; the refused
        // claim added nothing.
        assertEquals(40000, StubServer.coins(uid));

        // sharing the link to WeChat: refused without WeChat, handed to it when present
        String link = a.inviteBean.getShare().getWx();
        // Without WeChat installed, the share ends in a toast and starts nothing.
        assertEquals("您还没有装微信", shareLinkToWechat(a));
        installWeChat();
        pause();
        shareLinkToWechat(a);
        // With WeChat present, the link is handed to com.tencent.mm as text (the share
        // description, a newline, then the link) with scene 0.
        Intent sent = started();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(a.inviteBean.getShare().getDesc() + "\n" + link, sent.getStringExtra("_wxtextobject_text"));
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        a.findViewById(R.id.txt_my_back_profit).performClick();
        // The rebates entry is started for a result, with request code 1.
        ShadowActivity.IntentForResult profit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyBackProfitActivity.class.getName(), profit.intent.getComponent().getClassName());
        assertEquals(1, profit.requestCode);
    }

    @Test
    public void offlineTheInvitePageSaysSoAndItsShareOpensNothing() {
        loginAsGuest();
        // goOffline returns the client it replaced, and that client is put back on OkGo at the end
        // so code that runs later has a working client.
        OkHttpClient client = goOffline();
        InviteFriendsActivity a = open(InviteFriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class));
        // Any toast shows that the failed load was reported.
        await(() -> ShadowToast.getLatestToast() != null);
        // With nothing loaded, the share button opens no share sheet.
        a.findViewById(R.id.tv_invite_submit).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof InviteShareDialog);
        OkGo.getInstance().setOkHttpClient(client);
    }

    @Test
    public void rebatesExpandAndAreClaimedPerFriendOrAllAtOnce() {
        String uid = loginAsGuest();
        String f1 = StubServer.newGuest(), f2 = StubServer.newGuest();
        StubServer.set(f1, "parent", uid);
        StubServer.set(f2, "parent", uid);
        // f1 earns two sign rewards and f2 earns one; each friend's rebate total shows 8 coins.
        call("Welfare/sign", "uid", f1, "type", "707");
        call("Welfare/sign", "uid", f1, "type", "808");
        call("Welfare/sign", "uid", f2, "type", "909");
        InviteFriendsActivity invite = invitePage();
        invite.findViewById(R.id.txt_my_back_profit).performClick();
        MyBackProfitActivity m = open(MyBackProfitActivity.class, shadowOf(invite).getNextStartedActivityForResult().intent);
        ViewGroup content = m.findViewById(R.id.content_linear);
        await(() -> content.getChildCount() == 2);
        ViewGroup row = (ViewGroup) content.getChildAt(0);
        assertEquals("游客" + f1 + " 8", text(row, R.id.txt_nickname) + " " + text(row, R.id.txt_coin));
        assertEquals("8", text(content.getChildAt(1), R.id.txt_coin));

        // The first tap expands f1's row to two detail rows, the last being the video sign reward
        // of 6.
        row.performClick();
        await(() -> extended(row, View.VISIBLE) == 2);
        View last = row.getChildAt(row.getChildCount() - 1);
        assertEquals("签到视频奖励 +6", text(last, R.id.txt_title) + " " + text(last, R.id.txt_coin));
        // Each tap toggles the details. Collapsed detail rows are GONE with the arrow at 0°;
        // expanded rows are VISIBLE with the arrow at 180°.
        row.performClick();
        assertEquals(2, extended(row, View.GONE));
        assertEquals(0f, row.findViewById(R.id.img_arrow).getRotation(), 0);
        row.performClick();
        assertEquals(2, extended(row, View.VISIBLE));
        assertEquals(180f, row.findViewById(R.id.img_arrow).getRotation(), 0);

        // Drawing one friend's rebate removes that row and credits 8 coins.
        row.findViewById(R.id.txt_draw).performClick();
        await(() -> content.getChildCount() == 1);
        assertEquals("成功领取8金币", ShadowToast.getTextOfLatestToast());
        assertEquals(8, StubServer.coins(uid));
        // The one-key draw takes the rest: 8 + 8 = 16. The list empties, the no-data view shows
        // and the button hides.
        m.findViewById(R.id.txt_onkey_draw).performClick();
        await(() -> content.getChildCount() == 0);
        assertEquals(16, StubServer.coins(uid));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.txt_onkey_draw).getVisibility());
    }

    /** The intent that the Mine menu's "我的好友" starts. */
    private static Intent myFriends() {
        // Taps every menu row that contains a TextView reading "我的好友", then returns the intent
        // that the tap started.
        RecyclerView menu = mine().findViewById(R.id.rlv_mf_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (has(menu.getChildAt(i), "我的好友")) menu.getChildAt(i).performClick();
        }
        return started();
    }

    private static boolean has(View v, String text) {
        // A TextView matches on its own text. Other views are searched depth first, and the first
        // match ends the search.
        if (v instanceof TextView) return text.equals(text(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Mine, 我的好友, 邀请: the invite page, loaded. */
    private static InviteFriendsActivity invitePage() {
        // Opens the friend list from the menu, taps 邀请 and opens the invite page that tap started.
        open(MyFriendActivity.class, myFriends()).findViewById(R.id.tv_mf_invite).performClick();
        InviteFriendsActivity a = open(InviteFriendsActivity.class, started());
        // inviteBean is set once the page's data has loaded, and the share tests read their
        // expected values from it.
        await(() -> a.inviteBean != null);
        return a;
    }

    private static String slots(InviteFriendsActivity a) {
        // Joins each slot's title and number, giving for example "邀请1位好友 1元 邀请3位好友 3元 邀请10位好友 0元";
        // trim drops the leading space.
        int[][] ids = {{R.id.txt_draw_title0, R.id.txt_draw_num0}, {R.id.txt_draw_title1, R.id.txt_draw_num1}, {R.id.txt_draw_title2, R.id.txt_draw_num2}};
        StringBuilder sb = new StringBuilder();
        for (int[] s : ids) sb.append(' ').append(text(a, s[0])).append(' ').append(text(a, s[1]));
        return sb.toString().trim();
    }

    /**
     * Taps a slot, checks that a GetCashDialog shows the expected amount, then confirms the
     * dialog.
     */
    private static void claim(InviteFriendsActivity a, int slot, String money) {
        a.findViewById(slot).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof GetCashDialog);
        assertEquals(money, text(d.findViewById(R.id.tv_dialog_coins)));
        pause();
        d.findViewById(R.id.tv_welfare_sign).performClick();
    }

    /** 邀请 (share sheet), WeChat, link; the toast it leaves, if any. */
    private static String shareLinkToWechat(InviteFriendsActivity a) {
        // Resetting first makes a share that leaves no toast return null rather than an earlier
        // toast.
        ShadowToast.reset();
        a.findViewById(R.id.tv_invite_submit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof InviteShareDialog);
        // Picks WeChat in the share sheet, then the paste-link option in the WeChat dialog. The
        // sheet closing marks the end of the share.
        sheet.findViewById(R.id.ll_share_wx).performClick();
        Dialog wx = ShadowDialog.getLatestDialog();
        assertTrue(wx instanceof WxQQShareDialog);
        wx.findViewById(R.id.txt_paste_linker).performClick();
        await(() -> !sheet.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** How many detail rows a rebate row holds with this visibility. */
    private static int extended(ViewGroup row, int visibility) {
        // Counts only children tagged "view_extend" with the given visibility, so the row's own
        // views are not counted.
        int n = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View c = row.getChildAt(i);
            if ("view_extend".equals(c.getTag()) && c.getVisibility() == visibility) n++;
        }
        return n;
    }
}
