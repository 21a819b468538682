/*
 * Tests the login screen and WeChat sign-in. wechatAnswers plays WeChat's side: it sends a
 * SendAuth response through the SDK's message channel from a context that reports WeChat's
 * package, then builds WXEntryActivity from the intent that results. The tests cover the agreement
 * dialog on an offline first launch, signing out and back in through WeChat as another account,
 * and refusals when WeChat is absent, cancelled or denied. They also cover replacing a stored user
 * id the server does not know. clearStack finishes every tracked activity after each test so no
 * screen carries into the next.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.wxapi.WXEntryActivity;
import com.jm.stub.server.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LoginTest extends AppTest {

    @After
    public void clearStack() {
        ActivityStack.getInstance().finishAllActivities();
    }

    /**
     * Builds LoginActivity from the given intent and runs it through setup.
     */
    private static LoginActivity login(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** WeChat's part: its SDK channel delivers the answer to the app's WXEntryActivity, which opens with it. */
    private static WXEntryActivity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login";
        // The Args address this app's package, and the response is written into their bundle as a
        // WeChat answer would carry it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name as the sending context.
        Context wechat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(wechat, args));
        // The answer arrives as a started activity intent, which nextScreen waits for before
        // WXEntryActivity is built from it.
        return Robolectric.buildActivity(WXEntryActivity.class, LaunchTest.nextScreen()).setup().get();
    }

    @Test
    public void offlineLaunchAsksTheAgreementThenTheVisitorSignsIn() {
        // With no active network, the launch goes to the login screen instead of logging in a
        // guest.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent intent = LaunchTest.nextScreen();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(ABPreferenceUtils.getBooleanParam("is_user_logined", false));

        // First visit: declining the agreement finishes the login screen.
        LoginActivity refused = login(intent);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_dialog_agreement_disagree).performClick();
        assertTrue(refused.isFinishing());

        // Second visit asks again, since the agreement was declined; agreeing only closes the
        // dialog.
        LoginActivity screen = login(intent);
        agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_dialog_agreement_agree).performClick();
        assertFalse(agreement.isShowing());
        // Visitor login opens MainActivity, finishes the login screen and stores a user known to
        // the server.
        screen.findViewById(R.id.btn_visitor_login).performClick();
        assertEquals(MainActivity.class.getName(), LaunchTest.nextScreen().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNotNull(StubServer.user(ABPreferenceUtils.getStringParam("user_id")));
        assertTrue(ABPreferenceUtils.getBooleanParam("is_user_logined", false));

        // The dialog count is unchanged after a third visit, so an agreement once accepted is not
        // asked again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        login(intent);
        assertEquals("the agreement is asked once", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signOutThenWeChatLoginStoresTheUserAndOpensMain() throws Exception {
        passLicence();
        String guest = loginAsGuest();
        StubServer.set(guest, "joinType", "微信登录");
        String account = StubServer.newGuest(); // the WeChat account signed in next
        // The account's openid equals the code the WeChat answer carries later, so the login
        // resolves to this account.
        StubServer.set(account, "openid", "wx-code-2");
        StubServer.set(account, "sex", "0");
        ABPreferenceUtils.setBooleanParam("agreement_agreed", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_relative).performClick();
        // Waits until the Mine tab shows the guest's ID, confirming it loaded for this user.
        await(() -> main.findViewById(R.id.tv_mf_userID) != null
                && ((TextView) main.findViewById(R.id.tv_mf_userID)).getText().toString().equals("ID: " + guest));
        TextView signOut = main.findViewById(R.id.tv_mf_login);
        assertEquals("退出登录", signOut.getText().toString());
        // Signing out finishes MainActivity and opens the login screen.
        signOut.performClick();
        assertTrue(main.isFinishing());
        Intent intent = LaunchTest.nextScreen();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity screen = login(intent);
        installWeChat();
        screen.findViewById(R.id.btn_wechat_login).performClick();
        // The WeChat button starts an activity in WeChat's package that requests the
        // snsapi_userinfo scope.
        Intent request = LaunchTest.nextScreen();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers success with the code linked to the second account.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), LaunchTest.nextScreen().getComponent().getClassName());
        // The stored user is now the WeChat account, not the guest.
        assertEquals(account, ABPreferenceUtils.getStringParam("user_id"));
        assertEquals(2, Config.getCurSex());
        assertTrue(ABPreferenceUtils.getBooleanParam("is_user_logined", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatLoginWithoutWeChatOrWithoutConsentStoresNothing() throws Exception {
        // A plain intent opens the login screen directly, without going through launch.
        LoginActivity screen = login(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        screen.findViewById(R.id.btn_wechat_login).performClick();
        // Without WeChat installed, the button only shows a toast and starts nothing.
        assertEquals("您还没有装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        installWeChat();
        // A cancel finishes the entry screen while a denied authorization leaves it open; each
        // shows its own toast.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertEquals("取消了微信登录", ShadowToast.getTextOfLatestToast());
        assertFalse(wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        long settled = System.currentTimeMillis() + 1000; // no request is on its way
        // await serves as a one-second wait here, giving any stray request time to arrive before
        // checking that nothing was stored.
        await(() -> System.currentTimeMillis() > settled);
        assertFalse(ABPreferenceUtils.getBooleanParam("is_user_logined", false));
        assertNull(StubServer.user("20001"));
    }

    @Test
    public void unknownUserIsLoggedInAgainAsANewGuest() {
        passLicence();
        // Stores an id the server does not know, marked as logged in.
        ABPreferenceUtils.setStringParam("user_id", "99999");
        ABPreferenceUtils.setBooleanParam("is_user_logined", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The regex matches an empty id or 99999, so this waits until a different, non-empty id is
        // stored.
        await(() -> !ABPreferenceUtils.getStringParam("user_id").matches("|99999"));
        assertNotNull(StubServer.user(ABPreferenceUtils.getStringParam("user_id")));
        assertTrue(ABPreferenceUtils.getBooleanParam("is_user_logined", false));
        // The main screen stays open through the re-login.
        assertFalse(main.isFinishing());
    }
}
