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

/** Steps shared by the tests of the Mine tab and the screens it opens (issue 17). */
public abstract class MineTestSupport extends AppTest {

    /** MainActivity behind the licence check, switched to the Mine tab once its rainbowMy reply has filled the menu. */
    protected static MainActivity openMine() {
        passLicence();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_relative).performClick();
        await(() -> main.findViewById(R.id.rlv_mf_list) != null
                && ((RecyclerView) main.findViewById(R.id.rlv_mf_list)).getChildCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The intent of the next activity the app starts (or has started). */
    protected static Intent started() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The shown row of a list that holds a TextView with that text. */
    protected static View row(RecyclerView list, String text) {
        await(() -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps a list row; rows share one view id, which ClickThrottle holds for a second. */
    protected static void tapRow(RecyclerView list, String text) {
        View r = row(list, text);
        pause();
        r.performClick();
    }

    /** Lets ClickThrottle's second (real time) pass before the same view id is tapped again. */
    protected static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer: a load-more pull. */
    protected static void pullUp(ViewGroup refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        float[] ys = {y, y - 40, y - 1000, y - 1000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
    }
}
