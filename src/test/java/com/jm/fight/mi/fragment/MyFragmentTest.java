/*
 * Checks Mine, the profile tab, against stub-server accounts. It covers the values and flags a
 * guest sees, the screen each tile, menu row and banner starts, the switch to a WeChat VIP user,
 * and the reloads after the invite and recharge screens return. Each test logs in as a guest and
 * opens Mine through openMine(). Taps are checked through started(), which gives the screen just
 * started, by its class and web_url extra. Server values are set before the tab loads or before a
 * reload is triggered, because Mine shows what the server returns.
 */
package com.jm.fight.mi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.book.jinlinge.R;
import com.jm.fight.MineTestSupport;
import com.jm.fight.activity.*;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class MyFragmentTest extends MineTestSupport {
    /**
     * The recharge page URL, opened both by a menu row and by a banner.
     */
    private static final String CHARGE = "http://reader.example/index.php?s=/Index/charge";

    @Test
    public void mineShowsTheProfileAndOpensEachTarget() {
        String uid = loginAsGuest();
        StubServer.set(uid, "coins", "123456");
        StubServer.set(uid, "bookCurrency", "7");
        StubServer.set(uid, "coupon", "3");
        MainActivity main = openMine();
        assertEquals("游客" + uid, text(main, R.id.tv_mf_username));
        assertEquals("ID: " + uid, text(main, R.id.tv_mf_userID));
        assertEquals("123456", text(main, R.id.tv_mf_info_coins));
        // The money estimate shown for the 123456 coins set above.
        assertEquals("约12.34元", text(main, R.id.txt_money));
        assertEquals("7", text(main, R.id.tv_mf_info_bookcoins));
        assertEquals("3", text(main, R.id.tv_mf_info_coupon));
        // a guest: WeChat login offered, the id hidden; unread seed messages: the red dot; no VIP: the offer
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_wx_login).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_mf_userID).getVisibility());
        assertEquals("微信登录", text(main, R.id.tv_mf_login));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mf_email_point).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.open_vip_relative).getVisibility());
        // With no VIP time set, ads stay on.
        assertFalse(Config.isAdFree());

        Object[][] tiles = {{R.id.rl_mf_email, EmailsActivity.class}, {R.id.mf_exchange_relative, WithdrawActivity.class},
                {R.id.mf_income_detail_relative, IncomeDetailActivity.class}, {R.id.mf_money_rank_relative, MoneyRankingListActivity.class},
                {R.id.mf_withdraw_relative, WithdrawRecordActivity.class}, {R.id.open_vip_relative, RechargeActivity.class}};
        // Each tile tap must start the screen class paired with it.
        for (Object[] t : tiles) {
            main.findViewById((Integer) t[0]).performClick();
            assertEquals(((Class<?>) t[1]).getName(), started().getComponent().getClassName());
        }
        RecyclerView menu = main.findViewById(R.id.rlv_mf_list);
        Object[][] rows = {{"新手学堂", WebviewActivity.class, "http://api.example/index.php?s=/Index/novice"},
                {"立刻充值", RechargeActivity.class, CHARGE}, {"我的好友", MyFriendActivity.class, null},
                {"关于我们", WebviewActivity.class, "http://api.example/index.php?s=/Index/about"}, {"设置", SettingActivity.class, null}};
        // The menu holds exactly these five rows.
        assertEquals(rows.length, menu.getAdapter().getItemCount());
        for (Object[] r : rows) {
            tapRow(menu, (String) r[0]);
            Intent next = started();
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            // getStringExtra gives null when the extra is absent, which matches the rows that
            // carry no URL.
            assertEquals(r[2], next.getStringExtra("web_url"));
        }
    }

    @Test
    public void theHeaderStartsWechatLoginForAGuestAndSettingsForAWechatVipUser() {
        loginAsGuest();
        MainActivity main = openMine();
        main.findViewById(R.id.iv_mf_user_information).performClick();
        // With WeChat not installed, a guest's header tap only shows this toast and starts
        // nothing.
        assertEquals("您还没有装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Switches the stored user to seeded account 10001 and gives it VIP until one day from
        // now, 86,400,000 ms ahead.
        ABPreferenceUtils.setStringParam("user_id", "10001");
        StubServer.set("10001", "vipUntil", "" + (System.currentTimeMillis() + 86400000L));
        // Leaving Mine and coming back makes it reload the profile for the new user ID.
        main.findViewById(R.id.home_page_relative).performClick();
        main.findViewById(R.id.mine_relative).performClick();
        // The server's name for 10001. The wait covers the network round trip.
        await(() -> "云间书客".equals(text(main, R.id.tv_mf_username)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mf_userID).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_wx_login).getVisibility());
        // VIP hides the offer and turns ad-free on.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.open_vip_relative).getVisibility());
        assertTrue(Config.isAdFree());
        main.findViewById(R.id.iv_mf_user_information).performClick();
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        // For a logged-in user the button reads as logout and leads to the login screen.
        assertEquals("退出登录", text(main, R.id.tv_mf_login));
        main.findViewById(R.id.tv_mf_login).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void bannersOpenTheInvitePageAndTheRechargePageAndMineReloadsAfter() {
        String uid = loginAsGuest();
        MainActivity main = openMine();
        // The banner's first child is its ViewPager. Each page is tapped, and its target is kept
        // by class name.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.cb_mf_banner)).getChildAt(0);
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = started();
            opened.put(next.getComponent().getClassName(), next);
        }
        // Repeated targets overwrite each other in the map, leaving exactly two distinct screens.
        assertEquals(opened.keySet().toString(), 2, opened.size());
        Intent invite = opened.get(InviteFriendsActivity.class.getName()), recharge = opened.get(RechargeActivity.class.getName());
        assertEquals(CHARGE, recharge.getStringExtra("web_url"));

        StubServer.set(uid, "coins", "5000");
        // RESULT_OK from the invite screen makes Mine reload, and it then shows the 5000 coins set
        // just before.
        shadowOf(main).receiveResult(invite, Activity.RESULT_OK, null);
        await(() -> "5000".equals(text(main, R.id.tv_mf_info_coins)));
        // paid: the reload brings the ad-free flag
        StubServer.set(uid, "vipUntil", "" + (System.currentTimeMillis() + 86400000L));
        // Result code 200 with isPayed true also makes Mine reload. The VIP time set above then
        // turns ad-free on and hides the VIP offer.
        shadowOf(main).receiveResult(recharge, 200, new Intent().putExtra("isPayed", true));
        await(Config::isAdFree);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.open_vip_relative).getVisibility());
    }
}
