// Stand-in for the mini-game SDK's IGameAdCallback, told of the ads inside a game.
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int actionType);
}
