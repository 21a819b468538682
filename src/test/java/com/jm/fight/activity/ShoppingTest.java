/*
 * Checks ShoppingActivity, the mall web page the Welfare tab opens for result 17 with its URL in
 * the Game extra. The page's JavaScript interface is the activity itself, named GameActivity, so
 * tests call PayWx and WxShare directly as the page would and check the intents that reach WeChat.
 * Its WebViewClient decides per URL. Book detail links start BookActivity, the index link finishes
 * the mall, and the login link signs out and closes every screen. The result sent back to
 * MainActivity makes the Welfare page reload its coin balance.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The mall opened from the Welfare tab; its JS interface GameActivity and its URL rules. */
public class ShoppingTest extends WebJobTest {
    private static final String MALL = "http://api.example/index.php?s=/Index/mall";

    /** The Welfare tab's 商城兑换 opens the mall for result 17. */
    private ShoppingActivity openMall() {
        startMain();
        // Waits for the Welfare tab to show a balance of 0, then taps the shop entry.
        tab(R.id.welfare_relative, R.id.tv_welfare_amount, "0").findViewById(R.id.tv_welfare_shop).performClick();
        ShoppingActivity shop = openForResult(main, 17, ShoppingActivity.class);
        assertEquals(MALL, sent.intent.getStringExtra("Game"));
        return shop;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // PNG encoding as on a device: the share's thumbnail stays under WeChat's size limit
    public void mallPaysAndSharesThroughWeChat() throws Exception {
        // WeChat on the device, naming its pay screen
        installWeChat();
        // WeChat's package gets the metadata entry naming its pay screen, which the pay request is
        // then sent to.
        PackageInfo wechat = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tencent.mm");
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");

        ShoppingActivity shop = openMall();
        WebView web = shop.findViewById(R.id.shop_webView);
        assertEquals(MALL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("Hot"));
        // The activity itself is the object the page sees as GameActivity.
        assertSame(shop, shadowOf(web).getJavascriptInterface("GameActivity"));

        // the page's 微信支付: a PayReq to WeChat from the page's order, and the sign toasted
        shop.PayWx("1900000109", "wx20261212prepay", "5K8264ILTKCH16CQ", "1765500000", "C380BEC2BFD727A4");
        Intent pay = started();
        assertEquals("com.tencent.mm.PayEntry", pay.getComponent().getClassName());
        String[][] order = {{"appid", "YOUR_WECHAT_APP_ID"}, {"partnerid", "1900000109"}, {"prepayid", "wx20261212prepay"},
                {"noncestr", "5K8264ILTKCH16CQ"}, {"timestamp", "1765500000"}, {"packagevalue", "Sign=WXPay"}, {"sign", "C380BEC2BFD727A4"}};
        // Each order field arrives as an extra named with the _wxapi_payreq_ prefix.
        for (String[] kv : order) assertEquals(kv[1], pay.getStringExtra("_wxapi_payreq_" + kv[0]));
        assertEquals("C380BEC2BFD727A4", ShadowToast.getTextOfLatestToast());

        // the page's share to the WeChat timeline: its link card, with the page's picture
        shop.WxShare("好书换好礼", "金币兑换实物", MALL + "/from/" + uid, "http://images.example/share/mall.png", 1);
        Intent share = started();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("好书换好礼", share.getStringExtra("_wxobject_title"));
        assertEquals("金币兑换实物", share.getStringExtra("_wxobject_description"));
        assertEquals(MALL + "/from/" + uid, share.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, share.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The picture arrives as non-empty thumbnail bytes.
        assertTrue(share.getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void withoutWeChatSharingSaysSoBookLinksOpenTheBookIndexLinksCloseAndLoginLinksSignOut() {
        ShoppingActivity shop = openMall();
        // no WeChat on the device: the page's share says so
        shop.WxShare("好书换好礼", "金币兑换实物", MALL, "http://images.example/share/mall.png", 0);
        await(() -> "您还没有装微信".equals(ShadowToast.getTextOfLatestToast()));
        WebView web = shop.findViewById(R.id.shop_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // the book opens on its own screen, not in the page as well
        assertTrue(client.shouldOverrideUrlLoading(web, "http://books.example/index.php?s=/Index/info/id/101.html"));
        Intent book = started();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("http://books.example/index.php?s=/Index/info/id/101.html", book.getStringExtra("url"));
        assertEquals(BookContentFragment.detailTab, book.getByteExtra("pageType", (byte) -1));
        assertFalse(shop.isFinishing());
        // a key other than back, such as the volume, leaves the mall open
        shop.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(shop.isFinishing());

        // the home link closes the mall; back on Welfare the page reloads (coins spent in the mall)
        client.shouldOverrideUrlLoading(web, "http://api.example/index.php?s=/Index/index.html");
        assertTrue(shop.isFinishing());
        StubServer.set(uid, "coins", "7000");
        shadowOf(main).receiveResult(sent.intent, shadowOf(shop).getResultCode(), null);
        await(() -> "7000".equals(text(main.welfareFragment.getView(), R.id.tv_welfare_amount)));

        // the login page signs out: every screen closes and the login screen opens
        ShoppingActivity again = Robolectric.buildActivity(ShoppingActivity.class, sent.intent).setup().get();
        web = again.findViewById(R.id.shop_webView);
        // The login link starts LoginActivity and finishes both the mall and MainActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.example/index.php?s=/Pub/login.html"));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertTrue(main.isFinishing());
    }
}
