package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jm.fight.AppTest;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    private Intent next;

    @Test
    public void launchLogsInAGuestAndOpensMain() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String uid = ABPreferenceUtils.getStringParam("user_id");
        assertNotNull(StubServer.user(uid));
        assertEquals(true, ABPreferenceUtils.getBooleanParam("is_user_logined"));
    }
}
