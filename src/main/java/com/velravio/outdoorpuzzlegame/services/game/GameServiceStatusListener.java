/*
 * Callbacks that report a game being ready, time-left updates, the finished game's key and name,
 * and problems.
 */
package com.velravio.outdoorpuzzlegame.services.game;

public interface GameServiceStatusListener {
    void gameReady();

    void timeLeftUpdated();

    void gameFinished(String gameKey, String gameName);

    void gameProblem();
}
