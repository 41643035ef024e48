/*
 * Game overview screen: shows the game title and team name from stored settings, a countdown to
 * the game's end time, and a grid of tiles through OverviewFragmentAdapter. While the fragment is
 * resumed, a TeamScoresParser listener passes score, ranking and team count changes to the
 * adapter; it is added in onResume and removed in onPause. The timer, progress bar and grid are
 * filled by updateUi through gameReady, either right away in onCreateView if the service is
 * already ready or when gameReady is called later.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.services.firebase.TeamScoresParser;
import com.velravio.outdoorpuzzlegame.services.firebase.TeamScoresParserListener;
import com.velravio.outdoorpuzzlegame.views.OverviewGameTitleView;
import com.velravio.outdoorpuzzlegame.views.OverviewTeamView;
import com.velravio.outdoorpuzzlegame.views.OverviewTimerView;

import java.util.Date;

public class OverviewFragment extends BaseFragment {
    private OverviewGameTitleView gameTitleView;
    private OverviewTimerView timerView;
    private OverviewTeamView teamNameView;
    private GridView gridView;
    private ProgressBar loadingProgressBar;
    private OverviewFragmentAdapter overviewFragmentAdapter;
    private TeamScoresParserListener teamScoresParserListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, null);

        gameTitleView = view.findViewById(R.id.titleView);
        timerView = view.findViewById(R.id.timerView);
        teamNameView = view.findViewById(R.id.teamNameView);
        gridView = view.findViewById(R.id.gridView);
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
        // Both names are null when nothing is stored.
        String gameName = sharedPref.getString("GameName", null);
        String teamName = sharedPref.getString("TeamName", null);

        gameTitleView.setTitle(gameName);
        teamNameView.setTeamName(teamName);

        // Link GridView to adapter
        overviewFragmentAdapter = new OverviewFragmentAdapter(getMainActivity());
        gridView.setAdapter(overviewFragmentAdapter);

        // gameService may be null when the view is created. If the game is already ready, the UI
        // is filled now instead of waiting for another gameReady call.
        if (gameService != null && gameService.isGameReady()) {
            gameReady();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setupFirebaseScoreListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        removeFirebaseScoreListener();
    }

    @Override
    public void gameReady() {
        updateUi();
    }

    private void updateUi() {
        // Read before the check below, so gameService must already be set when this runs.
        Date endTime = gameService.getEndTimer();

        // The views and the adapter exist only after onCreateView.
        if(overviewFragmentAdapter != null) {
            timerView.setEndTimer(endTime);
            loadingProgressBar.setVisibility(View.GONE);
            // The service is passed along so the adapter can read its current game data when
            // refreshing.
            overviewFragmentAdapter.notifyDataSetChanged(gameService);
        }
    }

    private void setupFirebaseScoreListener() {
        // A new listener is built on each resume; its callbacks pass every value straight to the
        // adapter.
        teamScoresParserListener = new TeamScoresParserListener() {
            @Override
            public void onScoreChanged(int newScore) {
                overviewFragmentAdapter.setScore(newScore);
            }

            @Override
            public void onRankingChanged(int newRanking) {
                overviewFragmentAdapter.setRanking(newRanking);
            }

            @Override
            public void onNumberOfTeamsChanged(int newNumberOfTeams) {
                overviewFragmentAdapter.setNumberOfTeams(newNumberOfTeams);
            }
        };

        // Registered with the application context rather than the activity.
        TeamScoresParser.getInstance().addListener(teamScoresParserListener, getActivity().getApplicationContext());
    }

    private void removeFirebaseScoreListener() {
        // The null check and the reset below make a second removal do nothing.
        if (teamScoresParserListener != null) {
            TeamScoresParser.getInstance().removeListener(teamScoresParserListener);
            teamScoresParserListener = null;
        }
    }

    @Override
    public String getName() {
        return "Overview";
    }
}
