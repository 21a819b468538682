package com.jm.fight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.stub.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend stand-in runs from its seed, the app's preferences start empty,
 * and replies, which OkHttp's threads post to the main looper, are waited for with await.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        StubServer.start();
        StubServer.reset();
        ABPreferenceUtils.clear();
    }

    /** Runs the main looper (and its clock, 100 ms a step) until done holds, for at most 30 s. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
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
}
