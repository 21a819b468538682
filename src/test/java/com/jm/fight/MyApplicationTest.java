/*
 * Checks under Robolectric that the app starts as MyApplication, sets itself as the static
 * instance, provides an app context and configures OkGo with three retries.
 */
package com.jm.fight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.jm.fight.mi.app.MyApplication;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateRunsThrough() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(MyApplication.getAppContext());
        assertTrue(OkGo.getInstance().getRetryCount() == 3);
    }
}
