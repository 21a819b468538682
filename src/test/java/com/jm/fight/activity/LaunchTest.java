/*
 * Tests start-up from WelcomeActivity. A fresh install logs in a new guest, stores the ad flags
 * and opens MainActivity, whose background work then reports device facts to the server and logs
 * push registration. An existing login opens MainActivity for that user without creating another.
 * Offline, the splash ad's skip text counts down and a tap on it skips to MainActivity. nextScreen
 * is also used by LoginTest to wait for the next started activity.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jm.fight.AppTest;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import okhttp3.OkHttpClient;

public class LaunchTest extends AppTest {

    /**
     * Static so the await lambda can assign it; a Java lambda cannot assign a local variable.
     */
    private static Intent next;

    /** The next screen the app starts (the permission request, which names no class, is passed over). */
    static Intent nextScreen() {
        // Each poll consumes one started intent, so intents without a component are dropped and
        // polling continues until one with a component appears.
        await(() -> (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null);
        return next;
    }

    @Test
    public void launchLogsInAGuestAndOpensMain() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String uid = ABPreferenceUtils.getStringParam("user_id");
        assertNotNull(StubServer.user(uid));
        assertEquals(true, ABPreferenceUtils.getBooleanParam("is_user_logined"));
        // advertise_switch's flags are stored
        assertEquals("50,50", Config.getOpenScreenRate());
        assertEquals("chuanshanjia,guangdiantong", Config.getAdIndex());
        assertFalse(Config.getSubtmitSwith());

        // background work of the first main screen: device facts reach the backend, push registers
        passLicence();
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Waits until the server's stored device record contains this app's package name.
        await(() -> StubServer.get(uid, "device").contains("\"packageName\":\"com.jm.book.jinlinge\""));
        assertFalse(ShadowLog.getLogsForTag("umpush").isEmpty());
    }

    @Test
    public void launchWhenLoggedInOpensMainForThatUser() {
        String uid = loginAsGuest();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(uid, ABPreferenceUtils.getStringParam("user_id"));
        // No second guest was created: the id following this user's is unknown to the server.
        assertNull(StubServer.user(String.valueOf(Integer.parseInt(uid) + 1)));
    }

    @Test
    public void theSplashAdCountsDownOnItsSkipTextAndATapSkipsIt() {
        loginAsGuest();
        // no startup config: the splash ad shows, from the SDK that the stored weights pick
        Config.setAdIndex("chuanshanjia,guangdiantong");
        Config.setOpenScreenRate("0,100");
        // The client returned by goOffline is restored at the end of the test.
        OkHttpClient client = goOffline();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits for the skip text to take its countdown prefix before checking it is shown and
        // tapping it.
        await(() -> welcome.splashText.getText().toString().startsWith("点击跳过"));
        assertTrue(welcome.splashText.isShown());
        welcome.splashText.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        OkGo.getInstance().setOkHttpClient(client);
    }
}
