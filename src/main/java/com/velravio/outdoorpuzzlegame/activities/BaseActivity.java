package com.velravio.outdoorpuzzlegame.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velravio.outdoorpuzzlegame.services.game.GameServiceStatusListener;
import com.velravio.outdoorpuzzlegame.utils.Consts;

/**
 * Base for every screen. It reports the screen name to analytics on resume and receives game
 * status callbacks through no-op hooks, except gameFinished, which moves to the finished screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements GameServiceStatusListener {

    /**
     * The screen name reported to analytics.
     */
    protected abstract String getName();

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getName(), null);
    }

    @Override
    public void gameReady() {
    }

    @Override
    public void timeLeftUpdated() {
    }

    @Override
    public void gameProblem() {
    }

    @Override
    public void gameFinished(String gameKey, String gameName) {
        // Same intent as the game-finished notification builds, so both open the same screen.
        Intent intent = new Intent(this, GameFinishedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Consts.GAME_KEY, gameKey);
        intent.putExtra(Consts.GAME_NAME, gameName);
        startActivity(intent);

        finish();
    }
}
