package com.velravio.outdoorpuzzlegame.services.communication;

/**
 * Callbacks for reporting progress and the outcome of downloading a game.
 */
public interface CommunicationServiceStatusListener {

    // Called if a progress bar should be shown while downloading the game
    void progressDownloadingGame(int totalPhotos, int totalAudios);
    void finishDownloadingGame(boolean result);
}
