/*
 * Checks RechargeActivity, the web page Mine's VIP tile opens for result 200. It covers the URL
 * and user agent the page loads with, and how its WebViewClient routes payment links. Each test
 * reaches the page with WebJobTest's startMain, tab and openForResult. It then calls
 * shouldOverrideUrlLoading directly with links the page would follow and checks the started
 * intent, the loaded URL and the activity result. The result goes back to Mine through
 * receiveResult with the intent recorded in sent, which makes Mine reload the VIP flag.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Config;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The recharge page opened from Mine's VIP offer; its links, its result and Mine after it. */
public class RechargeTest extends WebJobTest {
    /**
     * The page's first URL, loaded again after the pay callback.
     */
    private static final String CHARGE = "http://reader.example/index.php?s=/Index/charge";

    /** Mine's 开通VIP tile opens the recharge page for result 200. */
    private RechargeActivity openRecharge() {
        startMain();
        // Waits until Mine shows the user's ID, so the tile is on a loaded page, then taps it.
        tab(R.id.mine_relative, R.id.tv_mf_userID, "ID: " + uid).findViewById(R.id.open_vip_relative).performClick();
        return openForResult(main, 200, RechargeActivity.class);
    }

    @Test
    public void weChatPayLinkLeavesThePageAsPaidAndMineReloadsTheVipFlag() {
        RechargeActivity recharge = openRecharge();
        ShadowWebView web = shadowOf(recharge.webView);
        assertEquals(CHARGE, web.getLastLoadedUrl());
        assertTrue(recharge.webView.getSettings().getUserAgentString().endsWith("jinglinge"));
        WebViewClient client = web.getWebViewClient();

        // the page's WeChat Pay link goes to WeChat, as a view intent started from the main screen
        assertTrue(client.shouldOverrideUrlLoading(recharge.webView, "weixin://wap/pay?prepayid=wx201"));
        Intent wx = started();
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx201", wx.getDataString());
        // the tenpay page is loaded here with the app's Referer
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx201";
        // The tenpay link is taken over too, but loaded in the same WebView with a Referer header
        // set to the page's origin.
        assertTrue(client.shouldOverrideUrlLoading(recharge.webView, tenpay));
        assertEquals(tenpay, web.getLastLoadedUrl());
        assertEquals("http://reader.example", web.getLastAdditionalHttpHeaders().get("Referer"));
        // the page's callback after paying loads the recharge page again
        recharge.H5PayCallBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CHARGE, web.getLastLoadedUrl());

        // paid on the server; back closes the page, whose result reloads Mine: the VIP offer goes
        StubServer.set(uid, "vipUntil", "" + (System.currentTimeMillis() + 86400000L));
        recharge.findViewById(R.id.toolbar_back_relative).performClick();
        assertTrue(recharge.isFinishing());
        // Back finished the page with result 200, which is delivered to Mine by hand.
        ShadowActivity result = shadowOf(recharge);
        assertEquals(200, result.getResultCode());
        shadowOf(main).receiveResult(sent.intent, result.getResultCode(), result.getResultIntent());
        // Mine's reload turns on isAdFree and hides the VIP tile.
        await(Config::isAdFree);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.open_vip_relative).getVisibility());
    }

    @Test
    public void alipayIsHandedOutAsPaidAndPlainLinksStayUnpaid() {
        RechargeActivity recharge = openRecharge();
        WebViewClient client = shadowOf(recharge.webView).getWebViewClient();
        // A plain link on the charge page is left to the WebView (false) and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(recharge.webView, CHARGE + "/id/2"));
        assertNull(nextStarted());
        recharge.finish();
        // Finishing without any payment link leaves the result cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());

        // A new page from the same intent, since the first is finished.
        RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class, sent.intent).setup().get();
        client = shadowOf(again.webView).getWebViewClient();
        // An alipays: link is passed on like WeChat's, and the page sets result 200 with isPayed
        // true at once.
        assertTrue(client.shouldOverrideUrlLoading(again.webView, "alipays://platformapi/startApp?appId=20000067"));
        assertEquals("alipays://platformapi/startApp?appId=20000067", started().getDataString());
        assertEquals(200, shadowOf(again).getResultCode());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("isPayed", false));
    }
}
