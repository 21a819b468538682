/*
 * Tests the app's web screens (WebCanBackActivity, WebComicActivity, WebviewActivity,
 * SignWebviewActivity) without a real browser. ShadowWebView keeps the clients each activity
 * installs, and the tests call those clients directly to play page start, title, finish, errors,
 * link clicks and downloads. The JS bridge is checked by finding the activity registered as
 * "WebViewAct" and calling its bridge methods from Java, then reading the javascript: URL the
 * activity loads back. main, uid, startMain, started and the wait helpers are inherited. Results
 * are read from views, Config's history string, started intents and StubServer balances.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.dialog.GetVideoCoinDialog;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app's web screens (hot reads, the lucky wheel, plain pages, the sign page) through their clients and JS. */
public class WebPagesTest extends WebJobTest {
    private static final String ABOUT = "http://api.example/index.php?s=/Index/about";

    /** A page as the WebView reports it: started, titled, finished. */
    private static void load(WebView view, String url, String title) {
        // Fires the three callbacks in the order a real load produces them. The title-bar and
        // history checks rely on all three having run for the same url.
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageStarted(view, url, null);
        web.getWebChromeClient().onReceivedTitle(view, title);
        web.getWebViewClient().onPageFinished(view, url);
    }

    @Test
    public void hotReadFromSearchGoesIntoTheBookshelfsWebHistory() {
        startMain();
        main.findViewById(R.id.search_page_relative).performClick();
        await(() -> main.findViewById(R.id.common_link_linear) != null && ((ViewGroup) main.findViewById(R.id.common_link_linear)).getChildCount() > 0);
        ((ViewGroup) main.findViewById(R.id.common_link_linear)).getChildAt(0).findViewById(R.id.txt_title_1).performClick(); // 关于我们
        // started() hands over the intent the click recorded, so the screen is built with exactly
        // the extras the app put in it.
        WebCanBackActivity page = Robolectric.buildActivity(WebCanBackActivity.class, started()).setup().get();
        assertEquals(ABOUT, shadowOf(page.webView).getLastLoadedUrl());
        // Every web screen's user agent is expected to end in "jinglinge"; the novice page is
        // checked the same way.
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith("jinglinge"));

        load(page.webView, ABOUT, "关于我们");
        assertEquals("关于我们", text(page.rootView, R.id.book_title));
        // the same page again, a download link and an untitled page are not recorded
        load(page.webView, ABOUT, "关于我们");
        load(page.webView, "http://api.example/app/reader.apk", "reader");
        load(page.webView, "http://api.example/index.php?s=/Index/forum", "");
        // The history is a comma-terminated list. After four loads it holds one entry, because the
        // repeat, the .apk link and the untitled page were each skipped.
        assertEquals(ABOUT + ",", Config.getHistoryReadUrl());

        // a page opened without is_hot_read records nothing
        Util.go_to_web_canback(main, "http://api.example/index.php?s=/Index/author", false);
        // The page was opened with false, and this load must not add to the history; the single
        // row the bookshelf later shows proves it.
        WebCanBackActivity plain = Robolectric.buildActivity(WebCanBackActivity.class, started()).setup().get();
        load(plain.webView, "http://api.example/index.php?s=/Index/author", "作者专区");
        plain.finish();

        // its bottom bar goes back to the main screen's bookshelf, whose web history lists the page
        page.findViewById(R.id.bookshelf_relative).performClick();
        assertTrue(page.isFinishing());
        // pageType 2 is the bookshelf tab the bar asked for; 0, checked later, is the home tab.
        assertEquals(2, main.pageType);
        await(() -> main.findViewById(R.id.read_history_relative) != null);
        main.findViewById(R.id.read_history_relative).performClick();
        RecyclerView list = main.findViewById(R.id.read_history_recycler);
        // Waits for both the adapter count and a laid-out child, since text() reads the child
        // view, not the data.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("关于我们", text(list.getChildAt(0), R.id.txt_title));
    }

    @Test
    public void failedPageShowsTheErrorFrameReloadsAndFullScreenVideoTurnsLandscape() {
        startMain();
        Util.go_to_web_canback(main, ABOUT, true);
        WebCanBackActivity page = Robolectric.buildActivity(WebCanBackActivity.class, started()).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, ABOUT, null);
        // An error reported between start and finish is what makes the error frame visible once
        // the page finishes.
        client.onReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", ABOUT);
        client.onPageFinished(page.webView, ABOUT);
        assertTrue(page.findViewById(R.id.network_error_frame).isShown());
        page.findViewById(R.id.txt_network_check).performClick();
        // The network-check link starts the system wireless settings by action, not by an app
        // class.
        assertEquals("android.settings.WIRELESS_SETTINGS", started().getAction());
        page.findViewById(R.id.btn_reLoad).performClick();
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        load(page.webView, ABOUT, "关于我们");
        // After a good load the error frame is removed from the layout, not just hidden, so the
        // lookup returns null.
        assertNull(page.findViewById(R.id.network_error_frame));
        // The failed load recorded nothing; only the successful reload added the page.
        assertEquals(ABOUT + ",", Config.getHistoryReadUrl());

        // a video in the page goes full screen in landscape; back leaves it
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        boolean[] hidden = new boolean[1];
        // The callback sets hidden[0], so the test can see that the back key asked the page to
        // leave full screen.
        chrome.onShowCustomView(new View(page), () -> hidden[0] = true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, page.findViewById(R.id.home_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoContainer).getVisibility());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hidden[0]);
        // The test calls onHideCustomView itself, as a WebView would after that callback. Only
        // then does the bottom bar return, and the back key has not finished the activity.
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_bottom_bar).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void luckyWheelPlaysTheVideoCallsThePageBackAndRoutesItsLinks() {
        startMain();
        tab(R.id.welfare_relative, R.id.tv_welfare_amount, "0").findViewById(R.id.img_lucky_wheel).performClick();
        WebComicActivity wheel = openForResult(main, 17, WebComicActivity.class);
        ShadowWebView web = shadowOf(wheel.webView);
        assertEquals("http://api.example/index.php?s=/Index/luckWheel", web.getLastLoadedUrl());
        // The wheel activity is itself the JS interface named "WebViewAct", so the page's 看视频
        // reaches PlayRewardVideo.
        assertSame(wheel, web.getJavascriptInterface("WebViewAct"));

        // the page's 看视频: the rewarded video, then the page's callback
        await(() -> AdManager.getInstance().isRewardedVideoReady2());
        wheel.PlayRewardVideo("{\"times\":1}", "onVideoDone");
        // Once the video is done, the activity loads javascript: plus the callback name plus "()"
        // into the WebView.
        await(() -> "javascript:onVideoDone()".equals(web.getLastLoadedUrl()));
        // a callback that is not a JS name is not run
        await(() -> AdManager.getInstance().isRewardedVideoReady2());
        wheel.PlayRewardVideo("{\"times\":2}", "alert(document.cookie)");
        // The main looper is drained so any pending load would have happened. The last URL still
        // being the earlier callback shows the non-identifier callback was never loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onVideoDone()", web.getLastLoadedUrl());

        // withdraw and charge links open the native screens; other schemes go to their apps
        WebViewClient client = web.getWebViewClient();
        // true means the WebView does not load the link itself; the activity starts
        // WithdrawActivity instead.
        assertTrue(client.shouldOverrideUrlLoading(wheel.webView, "http://api.example/index.php?s=Index/withdraw"));
        Intent withdraw = started();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The default of 9 makes a missing extra fail instead of passing as 0.
        assertEquals(0, withdraw.getByteExtra("pageType", (byte) 9));
        assertTrue(client.shouldOverrideUrlLoading(wheel.webView, "http://reader.example/index.php?s=Index/charge"));
        // A charge link from another host also opens RechargeActivity with request code 200 and
        // passes the whole URL on as its webUrl.
        assertEquals("http://reader.example/index.php?s=Index/charge", openForResult(wheel, 200, RechargeActivity.class).webUrl);
        assertTrue(client.shouldOverrideUrlLoading(wheel.webView, "weixin://dl/business/?t=wheel"));
        // A non-http scheme is handed on as an intent whose data is the unchanged URL.
        assertEquals("weixin://dl/business/?t=wheel", started().getDataString());
        // false keeps a same-site link inside the WebView, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(wheel.webView, "http://api.example/index.php?s=/Index/luckWheel/page/2"));
        assertNull(nextStarted());

        // an .apk link downloads into "Hot"; other downloads are left
        DownloadManager dm = (DownloadManager) wheel.getSystemService(Context.DOWNLOAD_SERVICE);
        web.getDownloadListener().onDownloadStart("http://api.example/app/game.zip", "", "", "application/zip", 10);
        // A zip download is ignored; only the .apk below makes a DownloadManager request.
        assertEquals(0, shadowOf(dm).getRequestCount());
        web.getDownloadListener().onDownloadStart("http://api.example/app/game.apk", "", "", "application/vnd.android.package-archive", 10);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The destination is the Hot folder plus the file name taken from the URL.
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath().endsWith("/Hot/game.apk"));

        // the title bar's home goes back to the main screen's home tab
        wheel.findViewById(R.id.toolbar_home_relative).performClick();
        assertTrue(wheel.isFinishing());
        assertEquals(0, main.pageType);
    }

    @Test
    public void mineNoviceLinkOpensAPlainPageWhoseLinksStayInIt() {
        startMain();
        RecyclerView menu = tab(R.id.mine_relative, R.id.tv_mf_userID, "ID: " + uid).findViewById(R.id.rlv_mf_list);
        View novice = null;
        // The row is found by its shown title. If no row matches, novice stays null and the click
        // throws.
        for (int i = 0; i < menu.getChildCount(); i++) if (text(menu.getChildAt(i), R.id.iv_item_title).equals("新手学堂")) novice = menu.getChildAt(i);
        novice.performClick();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started()).setup().get();
        WebView view = page.findViewById(R.id.webView);
        assertEquals("http://api.example/index.php?s=/Index/novice", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().endsWith("jinglinge"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_title).getVisibility());
        // The override returns true but loads the link into the same view itself, so the URL
        // changes and no new screen starts.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ABOUT));
        assertEquals(ABOUT, shadowOf(view).getLastLoadedUrl());
        assertNull(nextStarted());
    }

    @Test
    public void signPageSignsThroughItsJsAndItsVideoAddsTheBonus() {
        uid = loginAsGuest();
        // Gives ShadowMediaPlayer media info for any source, so the coin sound that plays on
        // signing can be prepared in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // nothing in the app starts this screen: it is built with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignWebviewActivity.class)
                .putExtra("web_url", "http://api.example/index.php?s=/Index/sign").putExtra("web_title", "每日签到");
        // Building it from a hand-made intent also checks that web_url and web_title are the only
        // extras the screen needs.
        SignWebviewActivity page = Robolectric.buildActivity(SignWebviewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("http://api.example/index.php?s=/Index/sign", web.getLastLoadedUrl());
        assertEquals("每日签到", text(page.rootView, R.id.book_title));
        assertSame(page, web.getJavascriptInterface("WebViewAct"));

        // the page's 签到: the video bonus is offered (3x); 领取 signs, plays the coins and calls the page back
        page.SignIn(uid, "signDone");
        GetVideoCoinDialog offer = awaitDialog(GetVideoCoinDialog.class);
        // The offer shows 60, the tripled amount. Choosing 领取 rather than the video credits the
        // base 20, as the balance check after it shows.
        assertEquals("60金币", text(offer.getWindow().getDecorView(), R.id.tv_dialog_coins));
        tap(offer.findViewById(R.id.tv_welfare_sign));
        // The page's callback receives the uid as its argument, so the JS can tell whose sign-in
        // finished.
        await(() -> ("javascript:signDone(" + uid + ")").equals(web.getLastLoadedUrl()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_coins_animation).getVisibility());
        assertEquals(20, StubServer.coins(uid));

        // the next day: 看视频 plays the video, the bonus (808) shows, its 领取 signs the day
        StubServer.advanceDays(1);
        page.SignIn(uid, "signDone");
        offer = awaitDialog(GetVideoCoinDialog.class);
        // The second day offers 75. Watching the video credits that bonus first (20 + 75 = 95),
        // and its 领取 then signs the day for 25 more, giving 120.
        assertEquals("75金币", text(offer.getWindow().getDecorView(), R.id.tv_dialog_coins));
        await(() -> AdManager.getInstance().isRewardedVideoReady2());
        tap(offer.findViewById(R.id.ll_welfare_video));
        GetCoinDialog bonus = awaitDialog(GetCoinDialog.class);
        assertEquals("75金币", text(bonus.getWindow().getDecorView(), R.id.tv_dialog_coins));
        assertEquals(95, StubServer.coins(uid));
        tap(bonus.findViewById(R.id.tv_welfare_sign));
        await(() -> StubServer.coins(uid) == 120);

        // signing twice a day is refused and the server's message shown
        page.SignIn(uid, "signDone");
        tap(awaitDialog(GetVideoCoinDialog.class).findViewById(R.id.tv_welfare_sign));
        await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second sign-in credits nothing; only the server's message is shown.
        assertEquals(120, StubServer.coins(uid));
    }
}
