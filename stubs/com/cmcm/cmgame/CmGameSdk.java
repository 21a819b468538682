// Stand-in for the mini-game SDK's CmGameSdk (a Kotlin object: CmGameSdk.INSTANCE): keeps the host's
// game click and play time callbacks; reportGameClick and reportGamePlayTime stand for the SDK's
// game pages, which tell them. No game account or game ads exist here.
package com.cmcm.cmgame;

import android.view.View;

public final class CmGameSdk {
    public static final CmGameSdk INSTANCE = new CmGameSdk();
    private IAppCallback gameClickCallback;
    private IGamePlayTimeCallback gamePlayTimeCallback;

    private CmGameSdk() {
    }

    public void initCmGameAccount() {
    }

    public void setGameClickCallback(IAppCallback callback) {
        gameClickCallback = callback;
    }

    public void removeGameClickCallback() {
        gameClickCallback = null;
    }

    public void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public void setGameAccountCallback(IGameAccountCallback callback) {
    }

    public void removeGameAccountCallback() {
    }

    public void removeGameAdCallback() {
    }

    public void setMoveView(View view) {
    }

    public void reportGameClick(String gameId, String gameName) {
        if (gameClickCallback != null) {
            gameClickCallback.gameClickCallback(gameId, gameName);
        }
    }

    public void reportGamePlayTime(String gameId, int playTimeSeconds) {
        if (gamePlayTimeCallback != null) {
            gamePlayTimeCallback.gamePlayTimeCallback(gameId, playTimeSeconds);
        }
    }
}
