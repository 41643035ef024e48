/*
 * Lets a player leave their team with one button. The click removes the phone from the team
 * through the game service, clears the stored settings, finishes the activity, stops GameService
 * and logs an analytics event.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.services.game.GameService;

public class ExitGameFragment extends BaseFragment {
    private Button exitGameButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit_game, container, false);

        exitGameButton = view.findViewById(R.id.exitGameButton);
        exitGameButton.setOnClickListener(exitGameClickListener);

        return view;
    }

    @Override
    public String getName() {
        return "Exit game";
    }

    private View.OnClickListener exitGameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs first, while the service has not yet been stopped below.
            gameService.removePhoneFromTeam();

            SharedPreferences sharedPref = getActivity().getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Clears every key in the settings file, including GameName and TeamName, which other
            // fragments read.
            editor.clear();
            editor.apply();

            getActivity().finish();

            Intent gameServiceIntent = new Intent(getActivity(), GameService.class);
            // Stops the background game service so it does not keep running after the player
            // leaves.
            getActivity().stopService(gameServiceIntent);

            // getInstance takes a Context, and the game service object is passed as that context.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(gameService);
            analytics.logEvent("player_left_team", null);
        }
    };
}
