/*
 * Creates a MediaPlayer for the coin sound raw resource, stores it in SignWebviewActivity's
 * mediaPlayer field and starts playback.
 */
package com.jm.fight.activity;

import android.media.MediaPlayer;

import com.jm.book.jinlinge.R;

/**
 * 播放金币音效
 */
class CoinSoundRunnable implements Runnable{

    final SignWebviewActivity activity;

    CoinSoundRunnable(SignWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer = MediaPlayer.create(activity, R.raw.get_coins);
        activity.mediaPlayer.start();
    }
}
