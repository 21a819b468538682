/*
 * Shared helpers for the wallet screens. mine() brings MainActivity past the licence check to its
 * Mine tab and waits until the menu list has rows. open builds any activity from an intent through
 * its full setup, and text reads a TextView's text. call sends a plain HTTP GET to the API, so a
 * test can change server state the way another client would, without going through the UI.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Steps shared by the tests of withdrawing, inviting, friends and rebates. */
abstract class WalletTestBase extends AppTest {

    /** MainActivity (behind the licence check) on its Mine tab, loaded. */
    static MainActivity mine() {
        passLicence();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_relative).performClick();
        // The list id can be absent until the tab has inflated, hence the null check before the
        // cast. Waiting for children means the menu data has arrived, not just the view.
        await(() -> main.findViewById(R.id.rlv_mf_list) != null && ((RecyclerView) main.findViewById(R.id.rlv_mf_list)).getChildCount() > 0);
        // Discards the starts recorded while loading, so a test's next started() or
        // getNextStartedActivity sees only what its own click triggered.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** What another user's app asks of the stand-in (api.example/index.php?s=/Api/action&k=v...). */
    static String call(String action, String... kv) {
        StringBuilder url = new StringBuilder("http://api.example/index.php?s=/Api/" + action);
        // Arguments are read as key/value pairs, and a trailing key without a value is dropped by
        // the i + 1 bound. For example, call("X", "uid", "7", "m") requests ...Api/X&uid=7.
        // Nothing is URL-encoded.
        for (int i = 0; i + 1 < kv.length; i += 2) url.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        try {
            // The response body is read whole and returned as a string. An IOException becomes an
            // AssertionError, so a failed request fails the test and callers need no throws
            // clause.
            return new OkHttpClient().newCall(new Request.Builder().url(url.toString()).build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
