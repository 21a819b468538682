/*
 * Hosts the mini-game screen and drives it through CmGameSdk's report calls. A click names the
 * game, then play-time reports decide whether coins are claimed. Claims are checked on OkGo's
 * dispatcher, on the dialog and toasts shown, and on StubServer's coin balance for the guest.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The mini-game host; the game SDK's pages report the clicked game and its play time. */
public class H5GameTest extends AppTest {

    private static Dialog shownDialog() {
        // Returns the latest dialog only while it is still showing, so a dismissed dialog reads as
        // null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void moreThan20SecondsOfPlayEarnTheGameCoinsOncePerGame() {
        String uid = loginAsGuest();
        // Gives every source empty media info, since Robolectric's shadow MediaPlayer needs info
        // for a source before it can use it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // nothing in the app starts this screen: it is built as the manifest declares it
        H5GameActivity games = Robolectric.buildActivity(H5GameActivity.class).setup().get();

        CmGameSdk.INSTANCE.reportGameClick("g2048", "2048");
        // 20 s is not enough: nothing is claimed
        CmGameSdk.INSTANCE.reportGamePlayTime("g2048", 20);
        // No queued and no running call on OkGo's client shows that 20 seconds sent no claim.
        assertEquals(0, OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount()
                + OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount());
        // 21 seconds crosses the threshold: a GetCoinDialog shows 20 coins and the server balance
        // becomes 20.
        CmGameSdk.INSTANCE.reportGamePlayTime("g2048", 21);
        await(() -> shownDialog() instanceof GetCoinDialog);
        Dialog coins = shownDialog();
        assertEquals("20金币", ((TextView) coins.findViewById(R.id.tv_dialog_coins)).getText().toString());
        assertEquals(20, StubServer.coins(uid));
        // 好的 closes it; the coins fall on the game screen
        coins.findViewById(R.id.tv_welfare_sign).performClick();
        assertEquals(View.VISIBLE, games.findViewById(R.id.rl_coins_animation).getVisibility());
        // After the dialog closes, the screen creates its MediaPlayer, and no toast has been
        // shown.
        await(() -> games.mediaPlayer != null);
        assertNull(ShadowToast.getTextOfLatestToast());

        // the same game again the same day: refused, the server's message shown
        CmGameSdk.INSTANCE.reportGamePlayTime("g2048", 300);
        await(() -> "该游戏今日已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(coins, ShadowDialog.getLatestDialog());
        assertEquals(20, StubServer.coins(uid));

        // The toolbar back button finishes the screen.
        games.findViewById(R.id.welf_toolbar_fh).performClick();
        assertTrue(games.isFinishing());
    }
}
