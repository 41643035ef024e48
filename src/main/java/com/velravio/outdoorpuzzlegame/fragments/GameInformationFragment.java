/*
 * Shows general game information. The title comes from the stored game name; when the game is
 * ready, the service's information text is rendered into the container with
 * TextToViewGroupConverter.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.utils.TextToViewGroupConverter;

public class GameInformationFragment extends BaseFragment {
    LinearLayout containerView;
    TextView titleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gameinformation, null);
        containerView = view.findViewById(R.id.containerView);
        titleTextView = view.findViewById(R.id.titleTextView);

        SharedPreferences sharedPref = inflater.getContext().getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
        // The title is empty when no game name is stored.
        String gameName = sharedPref.getString("GameName", "");
        titleTextView.setText(gameName);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so returning to this screen counts as another view.
        analyticsEventLogger.logViewList("game_information");
    }

    @Override
    public void gameReady() {
        // Clearing first means repeated gameReady calls replace the content instead of adding
        // copies.
        containerView.removeAllViews();


        String gameInformation = gameService.getGameInformation();
        // When the service has no information text, the container stays empty.
        if (gameInformation != null) {
            (new TextToViewGroupConverter()).convert(gameInformation, containerView, this);
        }
    }

    @Override
    public String getName() {
        return "Game information";
    }
}
