/*
 * Lists the games that are active on the backend and opens the join screen for the game the user
 * taps. Each onResume starts a RetrieveActiveGamesTask, which calls the endpoint off the UI thread
 * and hands the items to onPostExecute. A non-empty result fills the list through
 * ListActiveGamesAdapter, and an empty one shows a dialog that closes the activity. An IOException
 * shows a reconnect dialog that can start a new task. onCreate sets the endpoint and views, and it
 * runs before any task uses them.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.ActiveGame;
import com.velravio.outdoorpuzzlegame.dialogs.NoConnectionDialog;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;
import com.velravio.outdoorpuzzlegame.utils.PrivacyPolicy;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ListActiveGamesActivity extends BaseActivity {

    private Activegamesendpoint activegamesendpoint;
    private ListView activeGamesListView;
    private View progressView;
    private TextView privacyPolicyTextView;

    @Override
    protected String getName() {
        return "List games";
    }

    private AdapterView.OnItemClickListener activeGameListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item is read back from the adapter, so the cast matches the ActiveGame
            // objects that ListActiveGamesAdapter holds.
            ActiveGame activeGame = (ActiveGame) activeGamesListView.getAdapter().getItem(position);
            Intent i = new Intent(ListActiveGamesActivity.this, JoinGameActivity.class);
            i.putExtra("GameName", activeGame.getName());
            // The web key, not the display name, is what identifies the game to JoinGameActivity's
            // caller-side extras.
            i.putExtra("GameKey", activeGame.getWebKey());
            i.putExtra("TeamRegistrationsAllowed", activeGame.getAllowRegistrationOfNewTeams());
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listactivegames);

        activegamesendpoint = EndpointLoader.getActiveGamesEndpoint();

        activeGamesListView = findViewById(R.id.activeGameListView);
        activeGamesListView.setOnItemClickListener(activeGameListClickListener);

        progressView = findViewById(R.id.progressView);

        privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);
        privacyPolicyTextView.setOnClickListener(privacyPolicyClickListener);
    }

    private View.OnClickListener privacyPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PrivacyPolicy.show(ListActiveGamesActivity.this);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so coming back from JoinGameActivity reloads the list.
        // doInBackground never reads the string argument.
        new RetrieveActiveGamesTask().execute("");
    }

    /**
     * Asynchronous task that retrieves a list of active games.
     */
    class RetrieveActiveGamesTask extends AsyncTask<String, Void, List<ActiveGame>> {
        /**
         * This is set on the background thread only when the call fails, and onPostExecute reads
         * it to pick the error branch. An AsyncTask runs once, so the field never needs resetting.
         */
        private Exception exception;

        protected List<ActiveGame> doInBackground(String... params) {
            try {
                List<ActiveGame> activeGames =
                        activegamesendpoint.getActiveGames()
                                           .execute()
                                           .getItems();
                // A null item list becomes an empty one, so onPostExecute can call isEmpty without
                // a null check.
                if (activeGames == null) {
                    activeGames = Collections.EMPTY_LIST;
                }
                return activeGames;
            } catch (IOException e) {
                exception = e;
                // The empty list returned here is not used, because exception is now set and
                // onPostExecute takes the error branch.
                return Collections.EMPTY_LIST;
            }
        }

        protected void onPostExecute(List<ActiveGame> games) {
            if (exception == null) {
                // The progress view is hidden only on success. On failure it stays visible behind
                // the reconnect dialog.
                progressView.setVisibility(View.GONE);

                if (!games.isEmpty()) {
                    activeGamesListView.setAdapter(new ListActiveGamesAdapter(games));
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListActiveGamesActivity.this);
                    alertDialogBuilder.setMessage(getString(R.string.no_active_game)).setTitle("");
                    alertDialogBuilder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Dismissing the dialog also finishes the activity, since
                                    // there is no game to join.
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show throws BadTokenException when the activity's window is gone by the time
                    // the task finishes. The exception is logged instead of crashing the app.
                    try {
                        alertDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        SafeCrashlytics.logException(e);
                    }
                }
            } else {
                new NoConnectionDialog(ListActiveGamesActivity.this) {
                    // A new task instance is needed because an AsyncTask can execute only once,
                    // and the progress view is shown again while it loads.
                    @Override
                    public void onReconnect() {
                        // Try again
                        new RetrieveActiveGamesTask().execute("");

                        progressView.setVisibility(View.VISIBLE);
                    }

                    // Declining a retry leaves the screen as it is: progress view still visible
                    // and no list set.
                    @Override
                    public void onNoRetry() {

                    }
                }
                        .show();
            }
        }
    }
}
