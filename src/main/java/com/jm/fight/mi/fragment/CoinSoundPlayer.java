/*
 * Plays the coin sound by creating a MediaPlayer for the bundled clip and starting it at once.
 */
package com.jm.fight.mi.fragment;

import android.media.MediaPlayer;

import com.jm.book.jinlinge.R;

class CoinSoundPlayer implements Runnable {

    final WelfareFragment fragment;

    CoinSoundPlayer(WelfareFragment theFragment) {
        this.fragment = theFragment;
    }

    @Override
    public void run() {
        // A new player is created on each run and replaces the one held by the fragment.
        fragment.coinMediaPlayer =
                MediaPlayer.create(fragment.getActivity(), R.raw.get_coins);
        fragment.coinMediaPlayer.start();
    }
}
