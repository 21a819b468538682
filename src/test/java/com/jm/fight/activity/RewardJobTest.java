package com.jm.fight.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import okhttp3.Dispatcher;

/** What the sign-in, red packet, welfare and invite code tests share: MainActivity, its dialogs and taps. */
abstract class RewardJobTest extends AppTest {

    /**
     * StubServer keys each record by this id; guest() and tests that log in themselves set it.
     */
    String uid;
    MainActivity main;

    /** A guest who has opened the new-user red packet, and, if signedToday, has signed today too. */
    String guest(boolean signedToday) {
        uid = loginAsGuest();
        StubServer.set(uid, "packetTaken", true);
        // Copies the first 10 characters of created into lastSign, which the server takes as today
        // being signed.
        if (signedToday) StubServer.set(uid, "lastSign", StubServer.get(uid, "created").substring(0, 10));
        return uid;
    }

    MainActivity startMain() {
        // the device plays the app's coin sound; Robolectric's player has to be told it is playable media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // MainActivity sits behind the licence check, so the check is passed before the activity
        // is built.
        passLicence();
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the welfare tab and waits until its page shows the balance. */
    View welfare(String amount) {
        main.findViewById(R.id.welfare_relative).performClick();
        // The fragment's view is null until the tab has been shown. The amount is the balance as
        // text, e.g. "20".
        await(() -> main.welfareFragment.getView() != null && text(main.welfareFragment.getView(), R.id.tv_welfare_amount).equals(amount));
        return main.welfareFragment.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The dialog buttons drop a second tap on the same id within 1 s of wall time (ClickThrottle). */
    static void tap(View v) {
        try {
            // 1100 ms is just past the 1 s window, so two taps in a row both count.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T awaitDialog(Class<T> type) {
        // Both checks are needed: the latest dialog may be of the wanted type but already
        // dismissed.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Waits until no request is in flight and the replies have been handled. */
    static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts OkGo's running and queued calls. At zero, every reply has arrived.
        await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        // The reply callbacks run on the main looper, so it is drained once the network is quiet.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
