package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the web screen tests (recharge, mall, web pages, games) share: a guest on MainActivity and the started screens. */
abstract class WebJobTest extends AppTest {
    String uid;
    MainActivity main;
    /**
     * The last start-for-result taken by openForResult. Tests use its intent to rebuild the screen
     * or answer it.
     */
    ShadowActivity.IntentForResult sent;

    MainActivity startMain() {
        passLicence();
        // The licence comes first, then the guest, so MainActivity starts logged in.
        uid = loginAsGuest();
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tab and waits until its page shows the view `id` with text `shows`. */
    View tab(int tab, int id, String shows) {
        main.findViewById(tab).performClick();
        // findViewById returns null until the tab's page has been inflated.
        await(() -> main.findViewById(id) != null && text(main.getWindow().getDecorView(), id).equals(shows));
        return main.getWindow().getDecorView();
    }

    /** The screen `from` started for result `code`, built from the intent it started. */
    <T extends Activity> T openForResult(Activity from, int code, Class<T> type) {
        sent = shadowOf(from).getNextStartedActivityForResult();
        // The same start also sits in started()'s queue and is taken off it here, so later
        // started() calls see only newer starts.
        started();
        assertEquals(code, sent.requestCode);
        return Robolectric.buildActivity(type, sent.intent).setup().get();
    }

    /** The next started activity if any, without waiting. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog buttons drop a second tap on the same id within 1 s of wall time (ClickThrottle). */
    static void tap(View v) {
        // Waits out that window before every tap.
        pause();
        v.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T awaitDialog(Class<T> type) {
        // Both checks are needed: the latest dialog may be of the wanted type but already
        // dismissed.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }
}
