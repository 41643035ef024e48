package com.velravio.outdoorpuzzlegame.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.HttpResponseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.velravio.outdoorpuzzlegame.BuildConfig;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Team;
import com.velravio.outdoorpuzzlegame.dialogs.NoConnectionDialog;
import com.velravio.outdoorpuzzlegame.utils.Consts;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;
import com.velravio.outdoorpuzzlegame.utils.FirebaseAnalyticsEventLogger;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Lists the teams of one game and joins this phone to the chosen team with its PIN, or, when the
 * game allows it, creates a team and joins that. A joined game is stored and then loaded.
 */
public class JoinGameActivity extends BaseActivity {

    private Activegamesendpoint activegamesendpoint;
    private String gameKey;
    private String gameName;

    private ListView teamsListView;
    private EditText pinCodeEditText;
    private EditText teamNameEditText;
    private View progressView;

    @Override
    protected String getName() {
        return "Join game";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joingame);

        activegamesendpoint = EndpointLoader.getActiveGamesEndpoint();
        gameKey = getIntent().getStringExtra(Consts.GAME_KEY);
        gameName = getIntent().getStringExtra(Consts.GAME_NAME);

        TextView gameNameTextView = findViewById(R.id.gameNameTextView);
        gameNameTextView.setText(gameName);

        teamsListView = findViewById(R.id.teamsListView);
        pinCodeEditText = findViewById(R.id.pinCodeEditText);
        teamNameEditText = findViewById(R.id.teamNameEditText);
        progressView = findViewById(R.id.progressView);

        findViewById(R.id.joinButton).setOnClickListener(v -> joinTeam());
        findViewById(R.id.createTeamButton).setOnClickListener(v -> createTeam());

        // Creating a team is offered only when the game allows it; a missing extra means it doesn't.
        if (getIntent().getBooleanExtra(Consts.TEAM_REGISTRATIONS_ALLOWED, false)) {
            findViewById(R.id.createTeamLayout).setVisibility(View.VISIBLE);
        }

        new RetrieveTeamsTask().execute();
    }

    private void joinTeam() {
        int position = teamsListView.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            showMessage(R.string.choose_team);
            return;
        }

        Team team = (Team) teamsListView.getItemAtPosition(position);
        new JoinTeamTask(team.getWebKey(), team.getName(), pinCodeEditText.getText().toString()).execute();
    }

    private void createTeam() {
        String teamName = teamNameEditText.getText().toString().trim();
        if (teamName.isEmpty()) {
            showMessage(R.string.empty_team_name);
            return;
        }

        // No team key yet: the task creates the team first.
        new JoinTeamTask(null, teamName, pinCodeEditText.getText().toString()).execute();
    }

    private void showMessage(int messageResourceId) {
        Toast.makeText(this, messageResourceId, Toast.LENGTH_LONG).show();
    }

    private void onJoined(String teamKey, String teamName) {
        getSharedPreferences(Consts.PREFERENCE_FILE, MODE_PRIVATE).edit()
                .putString(Consts.GAME_KEY, gameKey)
                .putString(Consts.GAME_NAME, gameName)
                .putString(Consts.TEAM_KEY, teamKey)
                .putString(Consts.TEAM_NAME, teamName)
                // The new game gets its own game-finished notification.
                .remove(Consts.GAME_FINISHED_NOTIFICATION)
                .apply();

        logTeamEvent(Consts.ANALYTICS_JOIN_TEAM, teamKey);
        new FirebaseAnalyticsEventLogger(this).logJoinGroup(teamKey);

        Intent intent = new Intent(this, LoadGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void logTeamEvent(String event, String teamKey) {
        Bundle bundle = new Bundle();
        bundle.putString(Consts.ANALYTICS_TEAM_KEY, teamKey);
        FirebaseAnalytics.getInstance(this).logEvent(event, bundle);
    }

    /**
     * Describes this phone to the backend, e.g. "Google Pixel 7, Android 14, app 2023.06".
     */
    private static String getDeviceInformation() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", app " + BuildConfig.VERSION_NAME;
    }

    /**
     * Asynchronous task that retrieves the teams of the game.
     */
    class RetrieveTeamsTask extends AsyncTask<Void, Void, List<Team>> {
        private Exception exception;

        @Override
        protected List<Team> doInBackground(Void... params) {
            try {
                List<Team> teams = activegamesendpoint.getTeamsInGame(gameKey).execute().getItems();
                return teams != null ? teams : Collections.<Team>emptyList();
            } catch (IOException e) {
                exception = e;
                return Collections.emptyList();
            }
        }

        @Override
        protected void onPostExecute(List<Team> teams) {
            progressView.setVisibility(View.GONE);

            if (exception == null) {
                teamsListView.setAdapter(new JoinGameListTeamsAdapter(teams));
            } else {
                new NoConnectionDialog(JoinGameActivity.this) {
                    @Override
                    public void onReconnect() {
                        progressView.setVisibility(View.VISIBLE);
                        new RetrieveTeamsTask().execute();
                    }

                    // Without teams there is nothing to do here, so back to the game list.
                    @Override
                    public void onNoRetry() {
                        finish();
                    }
                }
                        .show();
            }
        }
    }

    /**
     * Asynchronous task that creates the team when it has no key yet, then adds this phone to it.
     */
    class JoinTeamTask extends AsyncTask<Void, Void, Boolean> {
        private String teamKey;
        private final String teamName;
        private final String pinCode;
        private boolean teamCreated;
        /**
         * Set when the server answered with an error status, as for a wrong PIN.
         */
        private boolean refused;

        JoinTeamTask(String teamKey, String teamName, String pinCode) {
            this.teamKey = teamKey;
            this.teamName = teamName;
            this.pinCode = pinCode;
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                if (teamKey == null) {
                    teamKey = activegamesendpoint.createTeam(gameKey, teamName, pinCode).execute().getWebKey();
                    teamCreated = true;
                }

                // The same id that GameService.removePhoneFromTeam sends when the player leaves.
                String deviceRegistrationID = Tasks.await(FirebaseInstallations.getInstance().getId());
                activegamesendpoint.addPhoneToTeam(teamKey, deviceRegistrationID, getDeviceInformation(), pinCode).execute();
                return true;
            } catch (HttpResponseException e) {
                refused = true;
            } catch (IOException | ExecutionException | InterruptedException e) {
                // Leaves refused false, which means no connection.
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean joined) {
            progressView.setVisibility(View.GONE);

            if (teamCreated) {
                logTeamEvent(Consts.ANALYTICS_CREATE_TEAM, teamKey);
            }

            if (joined) {
                onJoined(teamKey, teamName);
            } else if (refused) {
                // Without a team key the creation was refused, otherwise the PIN.
                showMessage(teamKey == null ? R.string.team_not_created : R.string.wrong_pin);
            } else {
                new NoConnectionDialog(JoinGameActivity.this) {
                    @Override
                    public void onReconnect() {
                        // The team key of a team created by this task is kept, so it is not
                        // created twice.
                        new JoinTeamTask(teamKey, teamName, pinCode).execute();
                    }

                    @Override
                    public void onNoRetry() {

                    }
                }
                        .show();
            }
        }
    }
}
