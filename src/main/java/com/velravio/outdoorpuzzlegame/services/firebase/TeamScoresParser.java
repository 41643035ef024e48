/*
 * Keeps one shared Firebase Realtime Database subscription to the stored game's highscore list,
 * ordered by each team's "sorting" child, and turns each snapshot into score, ranking and
 * team-count callbacks for the stored team. The subscription is attached when the first listener
 * is added and detached when the last one is removed. The game and team keys are read from
 * preferences at each attach. On every snapshot the teams are walked in order: the stored team's
 * score and its 1-based position are sent out, then the total team count.
 */
package com.velravio.outdoorpuzzlegame.services.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.shared.firebase.database.FDTeam;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TeamScoresParser {

    /**
     * Created lazily by the synchronized getInstance and shared by every caller.
     */
    private static TeamScoresParser instance;

    /**
     * The copy-on-write set makes each notify loop iterate a snapshot, so a listener that adds or
     * removes listeners inside a callback does not disturb the loop in progress. A listener added
     * twice is kept once.
     */
    private final Set<TeamScoresParserListener> teamScoresParserListeners = new CopyOnWriteArraySet<>();

    /**
     * Non-null only while the subscription is attached; removeFirebaseEventListener detaches
     * through it and clears it.
     */
    private Query sortedTeams;
    /**
     * The stored team's key, read at attach time and compared against each team in the snapshot.
     */
    private String teamKey;
    private final ValueEventListener teamsValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Example: teams A, B, C arrive in sort order and the stored team is B; listeners get
            // onScoreChanged with B's score, then onRankingChanged(2), then
            // onNumberOfTeamsChanged(3).
            int teamNumber = 0;
            for (DataSnapshot dataSnapshotTeam : dataSnapshot.getChildren()) {
                FDTeam team = dataSnapshotTeam.getValue(FDTeam.class);
                checkTeamScore(team);
                // The counter is incremented before the comparison, so the ranking starts at 1
                // rather than 0.
                ++teamNumber;
                if(teamKey.equals(team.getKey())) {
                    notifyOnRankingChanged(teamNumber);
                }
            }
            // Sent after the loop even when the stored team is absent, so an empty list reports 0
            // teams and no score or ranking.
            notifyOnNumberOfTeamsChanged(teamNumber);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // On cancellation only a marker exception is logged; no callback reaches the
            // listeners.
            SafeCrashlytics.logException(new CancelledException());
        }
    };

    private TeamScoresParser() {

    }

    /**
     * Synchronized so that two first calls on different threads still create a single instance.
     */
    public synchronized static TeamScoresParser getInstance() {
        if (instance == null) {
            instance = new TeamScoresParser();
        }
        return instance;
    }

    public void addListener(TeamScoresParserListener teamScoresParserListener, Context context) {
        if (teamScoresParserListener == null) {
            throw new IllegalArgumentException("Listener parameter can't be null");
        }

        // The check runs before the add, so only the listener that turns an empty set non-empty
        // attaches the subscription; the context is used only then.
        if (teamScoresParserListeners.isEmpty()) {
            addFirebaseEventListener(context);
        }

        teamScoresParserListeners.add(teamScoresParserListener);
    }

    public void removeListener(TeamScoresParserListener teamScoresParserListener) {
        if (teamScoresParserListener == null) {
            throw new IllegalArgumentException("Listener parameter can't be null");
        }

        teamScoresParserListeners.remove(teamScoresParserListener);

        // The last removal detaches the query; calling this with an already empty set reaches
        // removeFirebaseEventListener, which does nothing while sortedTeams is null.
        if(teamScoresParserListeners.isEmpty()) {
           removeFirebaseEventListener();
        }
    }

    private void addFirebaseEventListener(Context context) {
        // GameService reads the same preferences file and the same keys.
        SharedPreferences settings = context.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
        String gameKey = settings.getString("GameKey", "");
        teamKey = settings.getString("TeamKey", "");

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference filteredTeams = firebaseDatabase.getReference("ActiveGame-highscores").child(gameKey);

        // The query sorts ascending by "sorting", so a team's position among the children is its
        // ranking.
        sortedTeams = filteredTeams.orderByChild("sorting");

        sortedTeams.addValueEventListener(teamsValueEventListener);
    }

    private void removeFirebaseEventListener() {
        // The null check makes a repeated detach do nothing.
        if(sortedTeams != null) {
            sortedTeams.removeEventListener(teamsValueEventListener);
            sortedTeams = null;
        }
    }

    private void checkTeamScore(FDTeam team) {
        if(teamKey.equals(team.getKey())) {
            notifyOnScoreChanged(team.getScore());
        }
    }

    private void notifyOnScoreChanged(int score) {
        for(TeamScoresParserListener teamScoresParserListener : teamScoresParserListeners) {
            teamScoresParserListener.onScoreChanged(score);
        }
    }

    private void notifyOnRankingChanged(int ranking) {
        for(TeamScoresParserListener teamScoresParserListener : teamScoresParserListeners) {
            teamScoresParserListener.onRankingChanged(ranking);
        }
    }

    private void notifyOnNumberOfTeamsChanged(int numberOfTeams) {
        for(TeamScoresParserListener teamScoresParserListener : teamScoresParserListeners) {
            teamScoresParserListener.onNumberOfTeamsChanged(numberOfTeams);
        }
    }

    /**
     * Marker exception with no message; the database error's details are not carried into it.
     */
    private static class CancelledException extends Exception{

    }
}
