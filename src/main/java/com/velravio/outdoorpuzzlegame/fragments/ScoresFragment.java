/*
 * Shows the live scores list from the ScoresRecyclerView in its layout. The
 * FirebaseRecyclerAdapter is taken from that view when the layout is inflated. It listens for data
 * only between onStart and onStop, and each resume logs a scores list view.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.views.ScoresRecyclerView;

public class ScoresFragment extends BaseFragment {

    private FirebaseRecyclerAdapter scoreListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores, null);

        scoreListAdapter = ((ScoresRecyclerView)view.findViewById(R.id.scoresRecyclerView)).getScoreListAdapter();

        return view;
    }

    @Override
    public String getName() {
        return "Scores";
    }

    /**
     * startListening and stopListening are paired with onStart and onStop, so the adapter receives
     * updates only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        scoreListAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        scoreListAdapter.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsEventLogger.logViewList("scores");
    }
}
