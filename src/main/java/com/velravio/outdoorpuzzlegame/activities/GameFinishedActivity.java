/*
 * Reached from gameFinished, which passes the game key and name as extras; only the name is read
 * here. While the screen is visible, the score list's adapter listens for updates between onStart
 * and onStop. Remote config picks one rating behaviour when the screen is created. leaveGame ends
 * the game on this phone: it wipes the stored preferences, stops GameService and restarts the task
 * at the list of active games.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.velravio.outdoorpuzzlegame.NotificationPublisher;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.utils.Consts;
import com.velravio.outdoorpuzzlegame.utils.PlayStore;
import com.velravio.outdoorpuzzlegame.utils.RemoteConfig;
import com.velravio.outdoorpuzzlegame.views.ScoresRecyclerView;

import java.util.concurrent.TimeUnit;

/**
 * Shows that the game has finished with the final scores. Depending on remote config it offers to
 * rate the app now or schedules a notification that asks later. Leaving clears the game.
 */
public class GameFinishedActivity extends BaseActivity {

    private ScoresRecyclerView scoresRecyclerView;

    @Override
    protected String getName() {
        return "Game finished";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamefinished);

        TextView gameNameTextView = findViewById(R.id.gameNameTextView);
        gameNameTextView.setText(getIntent().getStringExtra(Consts.GAME_NAME));

        scoresRecyclerView = findViewById(R.id.scoresRecyclerView);

        View rateAppButton = findViewById(R.id.rateAppButton);
        rateAppButton.setOnClickListener(v -> new PlayStore().gotoPlayStoreForAppRating(this));

        findViewById(R.id.leaveGameButton).setOnClickListener(v -> leaveGame());

        // Any other remote config value neither shows the rate button nor schedules a
        // notification.
        switch (RemoteConfig.Companion.getInstance().getPlayStoreReviewABTest()) {
            case FinishGame:
                rateAppButton.setVisibility(View.VISIBLE);
                break;
            case Notification1Hour:
                // One hour is 3,600,000 ms; one day below is 86,400,000 ms.
                scheduleRateAppNotification(TimeUnit.HOURS.toMillis(1));
                break;
            case Notification1Day:
                scheduleRateAppNotification(TimeUnit.DAYS.toMillis(1));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the adapter takes no score updates while the
        // screen is hidden.
        scoresRecyclerView.getScoreListAdapter().startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scoresRecyclerView.getScoreListAdapter().stopListening();
    }

    /**
     * After the delay NotificationPublisher shows a notification whose tap makes it open the
     * store's rating page. The request codes keep the two broadcasts apart.
     */
    private void scheduleRateAppNotification(long delayInMilliseconds) {
        // Each id serves both as the notification id extra and as the PendingIntent request code.
        int showId = NotificationPublisher.Companion.getSHOW();
        int playStoreReviewId = NotificationPublisher.Companion.getPLAY_STORE_REVIEW();

        Intent reviewIntent = new Intent(this, NotificationPublisher.class);
        reviewIntent.putExtra(NotificationPublisher.Companion.getNOTIFICATION_ID(), playStoreReviewId);
        // Both intents target NotificationPublisher, and PendingIntent matching ignores extras, so
        // only the different request code keeps this one from being taken for the show broadcast.
        PendingIntent reviewPendingIntent = PendingIntent.getBroadcast(this, playStoreReviewId, reviewIntent, PendingIntent.FLAG_IMMUTABLE);

        // The finished notification travels as a Parcelable extra and is posted only when the
        // alarm fires.
        Notification notification = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.rate_app))
                .setContentText(getString(R.string.rate_app_notification_text))
                .setContentIntent(reviewPendingIntent)
                .setAutoCancel(true)
                .build();

        Intent showIntent = new Intent(this, NotificationPublisher.class);
        showIntent.putExtra(NotificationPublisher.Companion.getNOTIFICATION_ID(), showId);
        showIntent.putExtra(NotificationPublisher.Companion.getNOTIFICATION(), notification);
        PendingIntent showPendingIntent = PendingIntent.getBroadcast(this, showId, showIntent, PendingIntent.FLAG_IMMUTABLE);

        // Setting an equal PendingIntent again replaces the earlier alarm.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot, including sleep, but does not wake the device,
        // so a delay that ends during sleep fires at the next wake.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayInMilliseconds, showPendingIntent);
    }

    private void leaveGame() {
        // Clears every key in the file, including the game and team that JoinGameActivity stored
        // and the game-finished notification flag, so the game is not resumed on the next start.
        getSharedPreferences(Consts.PREFERENCE_FILE, MODE_PRIVATE).edit().clear().apply();

        stopService(new Intent(this, GameService.class));

        Intent intent = new Intent(this, ListActiveGamesActivity.class);
        // CLEAR_TASK also removes this activity, which is why leaveGame does not call finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
