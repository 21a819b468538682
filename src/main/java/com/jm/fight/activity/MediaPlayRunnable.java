/*
 * Plays the coin sound: it creates a MediaPlayer for the raw get_coins resource, stores it on the
 * activity reached through two owner links, and starts it.
 */
package com.jm.fight.activity;

import android.media.MediaPlayer;

import com.jm.book.jinlinge.R;

class MediaPlayRunnable implements Runnable {
    final CoinDialogListener owner;

    MediaPlayRunnable(CoinDialogListener owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.mediaPlayer = MediaPlayer.create(owner.owner.activity, R.raw.get_coins);
        owner.owner.activity.mediaPlayer.start();
    }
}
