/*
 * Sets up every job test with StubServer reset to its seed, empty preferences and no recorded taps
 * in ClickThrottle. The helpers below log in a guest, get past the licence check, catch started
 * intents, cut requests through OkGo's client, drag a list and install a WeChat the SDK accepts.
 * Replies come back on OkHttp threads and are posted to the main looper, so most helpers turn the
 * looper inside await instead of asserting at once. Subclasses follow one order: put preferences
 * and the login in place, build the activity, then await what it shows.
 */
package com.jm.fight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.widget.BoundedQueue;
import com.jm.fight.mi.widget.ClickThrottle;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * Base of the job tests: the backend stand-in runs from its seed, the app's preferences start empty,
 * and replies, which OkHttp's threads post to the main looper, are waited for with await.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        // reset runs right after start, so each test sees the seed data whatever an earlier test
        // in the same JVM changed on the server.
        StubServer.start();
        StubServer.reset();
        // Clearing the preferences drops any login or licence value an earlier test stored; a test
        // restores only what it needs through loginAsGuest and passLicence.
        ABPreferenceUtils.clear();
        forgetClicks();
    }

    /** ClickThrottle keeps taps of the tests before, in real time: each test starts without them. */
    private static void forgetClicks() {
        try {
            // The static field is swapped for a new BoundedQueue of capacity 20; the null target
            // is used because the field is static. If the field is renamed, the lookup throws and
            // the test fails as an AssertionError instead of running with stale taps.
            Field clicks = ClickThrottle.class.getDeclaredField("recentClicks");
            clicks.setAccessible(true);
            clicks.set(null, new BoundedQueue<>(20));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock, 100 ms a step) until done holds, for at most 30 s. */
    protected static void await(BooleanSupplier done) {
        // The deadline is measured in wall-clock time because idleFor moves the looper's clock on
        // every pass, so that clock cannot tell how long the test has really waited.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each pass runs the tasks due within the next 100 ms of looper time, so a task posted
            // with a 250 ms delay runs on the third pass; the real 10 ms sleep gives OkHttp
            // threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A guest made by the stand-in, logged in as WXEntryActivity and Util.visitorLogin store it. */
    protected static String loginAsGuest() {
        String uid = StubServer.newGuest();
        ABPreferenceUtils.setStringParam("user_id", uid);
        ABPreferenceUtils.setBooleanParam("is_user_logined", true);
        return uid;
    }

    /** Tests begin behind MainActivity's licence check: the test itself puts the value it asks for. */
    protected static void passLicence() {
        ABPreferenceUtils.setStringParam("pub_my_kk", "jmsign-test");
    }

    /** The intent of the next activity the app starts (or has started). */
    protected static Intent started() {
        // A one-slot array holds the result because the lambda can only capture effectively final
        // locals; storing and testing in one step reads each started intent once, since
        // getNextStartedActivity takes it off Robolectric's queue.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Makes every request of the app fail as it does offline; returns the client to put back with OkGo's setOkHttpClient. */
    protected static OkHttpClient goOffline() {
        // The current client is kept so the caller can restore it. The added interceptor throws
        // IOException before any request goes out, so every call fails while ConnectivityManager
        // still reports a network.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        return client;
    }

    /** Lets ClickThrottle's second (real time) pass before a view id is tapped again. */
    protected static void pause() {
        try {
            // 1100 ms is 100 ms longer than ClickThrottle's one-second window, and it is a real
            // sleep because the throttle reads real time, not the looper's clock.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer: a load-more pull. */
    protected static void pullUp(ViewGroup refresh, RecyclerView list) {
        // The list must not be able to scroll further down before the drag, so the refresh layout
        // takes the upward drag as a load-more pull and not as a list scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        // Events are down at the centre, a 40 px move to start the drag, a 1000 px pull, then up,
        // 10 ms apart; with a height of 800 the y values are 400, 360, -600, -600.
        float[] ys = {y, y - 40, y - 1000, y - 1000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
    }

    /** WeChat, signed with the certificate the WeChat SDK checks for, is on the device (the test plays its part). */
    protected static void installWeChat() throws Exception {
        // The signature string comes from the SDK's own field, so the SDK's comparison finds a
        // matching certificate on the installed package.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
