/*
 * Callbacks for the stored team's score, its 1-based ranking and the team count.
 */
package com.velravio.outdoorpuzzlegame.services.firebase;

public interface TeamScoresParserListener {
    void onScoreChanged(int score);
    void onRankingChanged(int ranking);
    void onNumberOfTeamsChanged(int numberOfTeams);
}
