package com.velravio.outdoorpuzzlegame.activities;

import android.content.Intent;
import android.os.Bundle;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.fragments.GameInformationFragment;

/**
 * Shows the game information before the game starts, with a button that goes on to the main
 * screen.
 */
public class GameInformationActivity extends BaseActivity {

    @Override
    protected String getName() {
        return "Game information";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameinformation);

        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new GameInformationFragment())
                    .commit();
        }

        findViewById(R.id.continueButton).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            // Clears the task so Back does not return to the information screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
}
