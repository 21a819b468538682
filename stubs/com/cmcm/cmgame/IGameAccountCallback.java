// Stand-in for the mini-game SDK's IGameAccountCallback, told of the game account.
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String accountInfo);
}
