// Stand-in for the mini-game SDK's IAppCallback, told when a game is clicked.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameId, String gameName);
}
