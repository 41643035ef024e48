package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Assignment;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CloudStorageFile;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData;
import com.velravio.outdoorpuzzlegame.activities.GameFinishedActivity;
import com.velravio.outdoorpuzzlegame.activities.ListActiveGamesActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.utils.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The game leader's part: ending the game and reviewing assignments, written as the backend would. */
public class GameEndTest extends AppTestBase {
    private static final String MERGED = "ActiveGame-mergedgamedata/ag-harbour-hunt/team-seagulls";

    @Test
    public void theLeaderEndsTheGameAndTheFinishedScreenShowsTheFinalScores() throws Exception {
        ActivityController<MainActivity> main = LocationsTest.openMain(this);

        MergedGameData data = merged();
        data.setGameActive(false);
        write(data);
        GameFinishedActivity finished = follow(GameFinishedActivity.class);
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
        for (int score = 1; score <= 2; score++) {
            write(data.setTeamScore(score));
        }

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("Harbour Hunt", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The game has finished", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(GameFinishedActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        View scores = finished.findViewById(R.id.scoresRecyclerView);
        waitUntil(() -> texts(scores).contains("Seagulls"));
        assertEquals(List.of("1.", "Pirates", "120", "2.", "Sailors", "80", "3.", "Anchors", "35", "4.", "Seagulls", "0"), texts(scores));
        assertEquals("Harbour Hunt", ((TextView) finished.findViewById(R.id.gameNameTextView)).getText().toString());
        assertEquals(View.GONE, finished.findViewById(R.id.rateAppButton).getVisibility());

        finished.findViewById(R.id.leaveGameButton).performClick();
        assertTrue(app.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(GameService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        follow(ListActiveGamesActivity.class);
    }

    @Test
    public void theLeadersReviewsAreNotifiedWithNameTextIconAndPicture() throws Exception {
        openHarbourHunt();

        MergedGameData data = merged();
        for (Assignment assignment : data.getGame().getAssignments()) {
            assignment.setChanged(true).setPicture(new CloudStorageFile()
                    .setUrl("http://127.0.0.1:" + server.port() + "/files/harbour.png"));
        }
        data.getGame().getAssignments().get(0).setStatus("approved");
        data.getGame().getAssignments().get(1).setStatus("declined");
        write(data);

        waitUntil(() -> notifications().size() == 2);
        List<String> seen = new ArrayList<>();
        for (Notification notification : notifications()) {
            assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
            seen.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT)
                    + (notification.getSmallIcon().getResId() == R.drawable.check ? " (check)" : "")
                    + (notification.getSmallIcon().getResId() == R.drawable.wrong ? " (wrong)" : ""));
        }
        seen.sort(null);
        assertEquals(List.of("Crew photo: Your photo was approved (check)", "Harbour video: Your photo was declined (wrong)"), seen);
    }

    @Test
    public void theFinishedScreenOffersTheRatingAsRemoteConfigAsks() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        askPlayStoreReview("finish_game");
        assertEquals(View.VISIBLE, finishedScreen().findViewById(R.id.rateAppButton).getVisibility());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        askPlayStoreReview("notification_1_hour");
        long now = SystemClock.elapsedRealtime();
        assertEquals(View.GONE, finishedScreen().findViewById(R.id.rateAppButton).getVisibility());
        assertEquals(now + 3600_000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @After
    public void askNothing() {
        askPlayStoreReview("nothing");
    }

    /** The finished screen as the game-finished notification opens it. */
    GameFinishedActivity finishedScreen() {
        Intent intent = new Intent(app, GameFinishedActivity.class).putExtra("GameKey", "ag-harbour-hunt").putExtra("GameName", "Harbour Hunt");
        return Robolectric.buildActivity(GameFinishedActivity.class, intent).setup().get();
    }

    static void askPlayStoreReview(String value) {
        RemoteConfig.Companion.getInstance(); // sets its XML defaults first
        shadowOf(Looper.getMainLooper()).idle();
        Task<Void> set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ask_play_store_review", value));
        waitUntil(set::isComplete);
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The team's merged game data as the backend last wrote it. */
    static MergedGameData merged() {
        MergedGameData[] data = new MergedGameData[1];
        FirebaseDatabase.getInstance().getReference(MERGED).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                data[0] = snapshot.getValue(MergedGameData.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> data[0] != null);
        return data[0];
    }

    static void write(MergedGameData data) {
        FirebaseDatabase.getInstance().getReference(MERGED).setValue(data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
