/*
 * Covers the end of a game and the leader's reviews as the running app sees them. It checks the
 * finished screen and its notification, the final scores, leaving the game, and a notification
 * request code reused after a restart. It also checks a destroyed game service, the review
 * notifications, and the rating offer that remote config controls. Changes on the leader's side go
 * through leader callbacks. The tests then wait for the notification or screen they expect.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Assignment;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CloudStorageFile;
import com.velravio.outdoorpuzzlegame.activities.GameFinishedActivity;
import com.velravio.outdoorpuzzlegame.activities.ListActiveGamesActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.services.game.GameServiceNotifications;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game leader's part: ending the game and reviewing assignments, written as the backend would. */
public class GameEndTest extends AppTestBase {
    @Test
    public void theLeaderEndsTheGameAndTheFinishedScreenShowsTheFinalScores() throws Exception {
        MainActivity main = openHarbourHunt();

        // Making the game inactive moves the app from the main screen to the finished screen and
        // finishes the main screen.
        leader(data -> data.setGameActive(false));
        GameFinishedActivity finished = follow(GameFinishedActivity.class);
        assertTrue(main.isFinishing());
        // The main screen is destroyed, then scores change twice. Only the finished notification
        // is expected afterwards.
        mainController.pause().stop().destroy();
        leader(data -> data.setTeamScore(1));
        leader(data -> data.setTeamScore(2));

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("Harbour Hunt", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The game has finished", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(GameFinishedActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        View scores = finished.findViewById(R.id.scoresRecyclerView);
        waitUntil(() -> texts(scores).contains("Seagulls"));
        // Rows give place, team and score, highest score first.
        assertEquals(List.of("1.", "Pirates", "120", "2.", "Sailors", "80", "3.", "Anchors", "35", "4.", "Seagulls", "0"), texts(scores));
        assertEquals("Harbour Hunt", ((TextView) finished.findViewById(R.id.gameNameTextView)).getText().toString());
        // The rating button stays hidden here, unlike the finish_game case in the remote config
        // test.
        assertEquals(View.GONE, finished.findViewById(R.id.rateAppButton).getVisibility());

        finished.findViewById(R.id.leaveGameButton).performClick();
        // Leaving clears every stored setting and stops the game service before the games list
        // opens.
        assertTrue(settings().getAll().isEmpty());
        assertEquals(GameService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        follow(ListActiveGamesActivity.class);
    }

    @Test
    public void aFinishedNotificationLeftFromBeforeARestartDoesNotLendItsGameToTheNextOne() throws Exception {
        // The earlier process's notification for another game holds request code 0, where the count starts again.
        PendingIntent.getActivity(app, 0, new Intent(app, GameFinishedActivity.class).putExtra("GameKey", "ag-city-walk"), PendingIntent.FLAG_IMMUTABLE);
        // Sets the app's notification counter back to 0, so the new notification takes the same
        // request code as the stale intent.
        setStatic(GameServiceNotifications.class, "notificationId", 0);
        openHarbourHunt();

        leader(data -> data.setGameActive(false));
        waitUntil(() -> notifications().size() == 1);
        // The notification must carry this game's key, not the other game's key left under request
        // code 0.
        assertEquals("ag-harbour-hunt", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("GameKey"));
    }

    @Test
    public void aDestroyedGameServiceStopsCountingDownAndHearsNoMoreOfTheGame() throws Exception {
        // Registers the phone with the team and stores the game keys, so the service can start on
        // its own without the main screen.
        EndpointLoader.getActiveGamesEndpoint().addPhoneToTeam("team-seagulls", "phone-1", "test device", "1234").execute();
        settings().edit().putString("GameKey", "ag-harbour-hunt").putString("GameName", "Harbour Hunt").putString("TeamKey", "team-seagulls").commit();
        ServiceController<GameService> controller = Robolectric.buildService(GameService.class).create();
        GameService service = controller.get();
        // A retry wait of 10 seconds gives the service a countdown to run.
        leader(data -> data.getGame().getQuestions().get(0).setRetryInSeconds(10));
        waitUntil(() -> service.isGameReady() && service.getQuestions().get(0).getRetryInSeconds() > 0);

        controller.destroy();
        // The countdown value at destruction. Three idle seconds later it must be unchanged, and
        // the game ending must post no notification.
        int left = service.getQuestions().get(0).getRetryInSeconds();
        leader(data -> data.setGameActive(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, (int) service.getQuestions().get(0).getRetryInSeconds());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theLeadersReviewsAreNotifiedWithNameTextIconAndPicture() throws Exception {
        openHarbourHunt();

        leader(data -> {
            for (Assignment assignment : data.getGame().getAssignments()) {
                // Every assignment is marked as changed and given a picture, but only the first
                // two get a review status here. Exactly two notifications are expected.
                assignment.setChanged(true).setPicture(new CloudStorageFile().setUrl(served("harbour.png")));
            }
            data.getGame().getAssignments().get(0).setStatus("approved");
            data.getGame().getAssignments().get(1).setStatus("declined");
        });

        waitUntil(() -> notifications().size() == 2);
        List<String> seen = new ArrayList<>();
        for (Notification notification : notifications()) {
            // Each notification uses the big picture style, and its small icon is the check or the
            // cross, matching its status.
            assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
            seen.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT)
                    + (notification.getSmallIcon().getResId() == R.drawable.check ? " (check)" : "")
                    + (notification.getSmallIcon().getResId() == R.drawable.wrong ? " (wrong)" : ""));
        }
        // Notification order is not fixed, so the lines are sorted before they are compared.
        seen.sort(null);
        assertEquals(List.of("Crew photo: Your photo was approved (check)", "Harbour video: Your photo was declined (wrong)"), seen);
    }

    @Test
    public void theFinishedScreenOffersTheRatingAsRemoteConfigAsks() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // With finish_game, the screen shows the rating button at once and schedules no alarm.
        remoteConfig("ask_play_store_review", "finish_game");
        assertEquals(View.VISIBLE, finishedScreen().findViewById(R.id.rateAppButton).getVisibility());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        remoteConfig("ask_play_store_review", "notification_1_hour");
        // The clock is read before the screen is built. The expected alarm is one hour (3600_000
        // ms) after that moment.
        long now = SystemClock.elapsedRealtime();
        assertEquals(View.GONE, finishedScreen().findViewById(R.id.rateAppButton).getVisibility());
        assertEquals(now + 3600_000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    /** The finished screen as the game-finished notification opens it. */
    GameFinishedActivity finishedScreen() {
        // Each call builds and sets up a new activity, so both checks in the rating test get their
        // own screen.
        Intent intent = new Intent(app, GameFinishedActivity.class).putExtra("GameKey", "ag-harbour-hunt").putExtra("GameName", "Harbour Hunt");
        return Robolectric.buildActivity(GameFinishedActivity.class, intent).setup().get();
    }
}
