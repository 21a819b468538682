/*
 * Runs the app end to end and prints what it shows rather than asserting. After starting the
 * backend server, it launches WelcomeActivity and polls for the next activity started with a
 * component. It builds that screen from the same intent and prints each screen's class and visible
 * texts. The main looper's clock is advanced by the loop itself.
 */
package com.jm.fight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.fight.activity.WelcomeActivity;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (not one of the tests): Robolectric hosts the app, the backend stand-in
 * runs, and the launcher starts as Android would start it; each screen reached is printed with the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        Intent next = null;
        // Up to 150 rounds of 100 ms of looper time, about 15 s in all, stopping at the first
        // started intent with a component.
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads progress between looper steps.
            Thread.sleep(10);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null; // the permission request
        }
        if (next == null) {
            System.out.println("WelcomeActivity did not move on");
            return;
        }
        System.out.println("-> " + next.getComponent().getShortClassName() + " (MainActivity's licence check"
                + " ends the app here unless pub_my_kk starts with \"jmsign\")");
        // The target class is loaded by name from the intent, so whichever screen comes next can
        // be built.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        screen = Robolectric.buildActivity(type, next).setup().get();
        // Two seconds of looper time let the new screen's start-up work run before its texts are
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(screen);
    }

    /**
     * Output is the class name, a finishing marker if set, then every visible non-empty TextView
     * text in view-tree order joined by " | ".
     */
    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : "") + ": " + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE ends the walk there, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
