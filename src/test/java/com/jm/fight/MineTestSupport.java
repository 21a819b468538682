/*
 * Helpers for tests of the Mine tab: pass the licence check, switch MainActivity to Mine and wait
 * until its menu list has rows. row finds an attached row whose view tree holds a TextView with
 * exactly the given text, searching recursively. tapRow waits out ClickThrottle before
 * performClick, because every row shares one view id.
 */
package com.jm.fight;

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
import com.jm.fight.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the tests of the Mine tab and the screens it opens. */
public abstract class MineTestSupport extends AppTest {

    /** MainActivity behind the licence check, switched to the Mine tab once its rainbowMy reply has filled the menu. */
    protected static MainActivity openMine() {
        passLicence();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No guest is logged in here, unlike BrowseTest.openHome; the menu counts as filled once
        // rlv_mf_list has at least one child.
        main.findViewById(R.id.mine_relative).performClick();
        await(() -> main.findViewById(R.id.rlv_mf_list) != null
                && ((RecyclerView) main.findViewById(R.id.rlv_mf_list)).getChildCount() > 0);
        // Earlier started intents are cleared, so a later started() sees only what the test's own
        // taps launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The shown row of a list that holds a TextView with that text. */
    protected static View row(RecyclerView list, String text) {
        // find runs again after the wait, so the row returned is the one attached now.
        await(() -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static boolean has(View v, String text) {
        // Text must match exactly and in full; the search goes depth-first and stops at the first
        // hit.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps a list row; rows share one view id, which ClickThrottle holds for a second. */
    protected static void tapRow(RecyclerView list, String text) {
        View r = row(list, text);
        // pause sleeps 1.1 s of real time, so a tap on an earlier row with the same id does not
        // swallow this one.
        pause();
        r.performClick();
    }
}
