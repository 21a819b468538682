// Stand-in for the mini-game SDK's IGamePlayTimeCallback, told how long a game was played.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeSeconds);
}
