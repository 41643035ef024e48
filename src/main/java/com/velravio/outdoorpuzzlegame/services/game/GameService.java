/*
 * A bound Android service that holds the current team's merged game data and keeps it live through
 * a Firebase Realtime Database listener keyed by the game and team keys stored in preferences.
 * Each update replaces the held data. If the game is active, the service reports it ready and
 * posts notifications for reviewed assignments; otherwise it reports the game finished and posts a
 * finished notification once. A handler tick counts down each question's retry delay every second.
 * Activities bind through LocalBinder, register status listeners, read counts and items from the
 * held data, and send answers, found locations and the team exit through background tasks on the
 * endpoint.
 */
package com.velravio.outdoorpuzzlegame.services.game;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Assignment;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Location;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.activities.StartupActivity;
import com.velravio.outdoorpuzzlegame.services.communication.CommunicationJobIntentService;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class GameService extends Service {
    private static final String TAG = "GameService";

    /**
     * Both keys are loaded in onCreate; gameKey is reloaded from preferences when a finished game
     * is reported.
     */
    private String gameKey, teamKey;
    private Activegamesendpoint activegamesendpoint;

    private final IBinder mBinder = new LocalBinder();
    /**
     * The service sends its ready, countdown, finished and problem reports to these listeners.
     */
    private HashSet<GameServiceStatusListener> statusListeners = new HashSet<GameServiceStatusListener>();

    /**
     * Stays null until the first non-null snapshot; the getters treat null as "not loaded yet".
     */
    private MergedGameData mergedGameData;

    public class LocalBinder extends Binder {
        public GameService getService() {
            return GameService.this;
        }
    }

    /**
     * Passed to setVibrate as wait 2000 ms, vibrate 500 ms, then wait 2000 ms.
     */
    private static final long[] VIBRATE_PATTERN = {2000, 500, 2000};
    /**
     * The notification light is on for 1000 ms and off for 200 ms.
     */
    private static final int LIGHT_ON = 1000;
    private static final int LIGHT_OFF = 200;
    private static final int LIGHT_COLOR = Color.BLUE;

    private static final int DECREASE_QUESTION_TIMEOUT_MILLISEC = 1000;
    private static final Uri SOUND_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "GameService.onBind()");

        // A stored game key means a game is in progress, so the service is also started and keeps
        // running after clients unbind. If the platform refuses the start with
        // IllegalStateException, the exception is dropped and the service lives only while bound.
        SharedPreferences settings = this.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", MODE_PRIVATE);
        String gameKey = settings.getString("GameKey", null);
        if (gameKey != null) {
            try {
                startService(intent);
            } catch (IllegalStateException e) {
            }
        }

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "GameService.onUnbind()");
        return super.onUnbind(intent);
    }

    private Handler handler;
    /**
     * The merged data location and its listener, kept so onDestroy can remove the listener.
     */
    private DatabaseReference mergedGameDataReference;
    private ValueEventListener mergedGameDataListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "GameService.onCreate()");

        // Handler() binds to the looper of the calling thread; onCreate runs on the main thread,
        // so the countdown runs there too.
        handler = new Handler();
        // The countdown tick reschedules itself every second until onDestroy removes it.
        handler.postDelayed(decreaseQuestionTimeout, DECREASE_QUESTION_TIMEOUT_MILLISEC);

        if (activegamesendpoint == null) {
            // The endpoint is loaded once per service instance and later handed to each background
            // task.
            activegamesendpoint = EndpointLoader.getActiveGamesEndpoint();
        }

        if (mergedGameData == null) {
            SharedPreferences settings = this.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", MODE_PRIVATE);

            gameKey = settings.getString("GameKey", null);
            teamKey = settings.getString("TeamKey", null);

            // Without a game key there is nothing to listen to, so the user goes back to startup.
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK drops
            // the existing activities.
            if (gameKey != null) {
                retrieveMergedGameDataViaFirebaseRealtimeDatabase();
            } else {
                //Redirect to StartupActivity
                Intent intent = new Intent(this, StartupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "GameService.onDestroy()");
        // Stops the countdown tick and the data updates, which would otherwise outlive the service.
        handler.removeCallbacks(decreaseQuestionTimeout);
        if (mergedGameDataReference != null) {
            mergedGameDataReference.removeEventListener(mergedGameDataListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "GameService.onStartCommand()");
        // With START_NOT_STICKY the system does not recreate the service after killing it; the
        // next bind runs onCreate again, which reloads the keys from preferences.
        return START_NOT_STICKY;
    }

    private void retrieveMergedGameDataViaFirebaseRealtimeDatabase() {
        // The trace measures the time from subscribing to the first snapshot.
        Trace mergedGameDataLoadedTrace = FirebasePerformance.startTrace("merged_gamedata_loaded");

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Each team has its own merged data under game key, then team key. The listener stays
        // attached until onDestroy, so every server-side change runs onMergedGameData again.
        mergedGameDataReference = database.getReference("ActiveGame-mergedgamedata/" + gameKey + "/" + teamKey);

        mergedGameDataListener = mergedGameDataReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "New MergedGameData received");
                mergedGameDataLoadedTrace.stop();

                // getValue returns null when nothing is stored at the team's path;
                // onMergedGameData logs that case.
                MergedGameData mergedGameData = dataSnapshot.getValue(MergedGameData.class);
                onMergedGameData(mergedGameData);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                SafeCrashlytics.logException(databaseError.toException());
            }
        });
    }

    /**
     * Each non-null snapshot replaces the held data before anything is reported, so the listeners
     * read the new data.
     */
    void onMergedGameData(MergedGameData mergedGameData) {
        if(mergedGameData != null) {
            this.mergedGameData = mergedGameData;

            // An active game triggers a ready report and a notification for each assignment
            // flagged as changed in this snapshot.
            if(mergedGameData.getGameActive()) {
                reportGameReady();
                createNotifications();
            } else {
                SharedPreferences preferences = this.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", MODE_PRIVATE);
                gameKey = preferences.getString("GameKey", null);
                String gameName = preferences.getString("GameName", null);
                // The flag in preferences keeps later inactive snapshots from posting the finished
                // notification again while it stays set; listeners are still told each time.
                boolean finishedNotificationShown = preferences.getBoolean("GameFinishedNotification", false);

                reportGameFinished(gameKey, gameName);
                if (!finishedNotificationShown) {
                    GameServiceNotifications.createNotificationForGameFinished(this, gameKey, gameName);

                    preferences.edit().putBoolean("GameFinishedNotification", true).apply();
                }
            }
        } else {
            // The held data is left as it was, so the getters keep answering from the last
            // non-null snapshot.
            SafeCrashlytics.logException(new MergedGameDataNullException("MergedGameData is null. Team deleted or other problem."));
        }
    }

    private static class MergedGameDataNullException extends RuntimeException {
        public MergedGameDataNullException(String message) {
            super(message);
        }
    }

    /**
     * Example: a question at 3 seconds goes to 2, 1 and then 0 over three ticks and is then left
     * alone. Two questions counting down at once cause two timeLeftUpdated reports per tick.
     */
    private Runnable decreaseQuestionTimeout = new Runnable() {
        @Override
        public void run() {
            if(mergedGameData != null && mergedGameData.getGame() != null &&  mergedGameData.getGame().getQuestions() != null) {
                for (Question question : mergedGameData.getGame().getQuestions()) {
                    if(question.getRetryInSeconds() != null && question.getRetryInSeconds().intValue() > 0) {
                        question.setRetryInSeconds(question.getRetryInSeconds() - 1);
                        reportTimeLeftUpdated();
                    }
                }
            }

            // The tick reschedules itself even without data, so the countdown starts as soon as
            // the first snapshot arrives.
            handler.postDelayed(this, DECREASE_QUESTION_TIMEOUT_MILLISEC);
        }
    };

    public void handleBackendMessage(String type, String data) {
    }

    private void createNotifications() {
        if (mergedGameData != null && mergedGameData.getGame() != null && mergedGameData.getGame().getAssignments() != null) {
            for (Assignment assignment : mergedGameData.getGame().getAssignments()) {
                // Only assignments flagged as changed are considered, and only the "approved" and
                // "declined" statuses post a notification; a snapshot that still flags the same
                // assignment posts it again.
                if (assignment.getChanged() && assignment.getStatus() != null) {
                    if ("approved".equals(assignment.getStatus())) {
                        createNotification(assignment, R.string.photo_approved_simple, R.drawable.check);
                    } else if ("declined".equals(assignment.getStatus())) {
                        createNotification(assignment, R.string.photo_declined_simple, R.drawable.wrong);
                    }
                }
            }
        }
    }

    private void createNotification(final Assignment assignment, final int messageResourceId, final int iconResourceId) {
        // Runs on its own thread because the assignment picture is downloaded over the network,
        // which Android refuses on the main thread.
        Thread thread = new Thread(() -> {
            // The fetched id plus one is used both as the notification id and as the PendingIntent
            // request code. Intents that differ only in extras share one PendingIntent per request
            // code, so distinct codes keep each assignment's AssignmentKey.
            int notificationId = CommunicationJobIntentService.Companion.getUniqueNotificationId();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(GameService.this, "default")
                    .setSmallIcon(iconResourceId)
                    .setContentTitle(assignment.getName())
                    .setContentText(getString(messageResourceId))
                    .setVibrate(VIBRATE_PATTERN)
                    .setLights(LIGHT_COLOR, LIGHT_ON, LIGHT_OFF)
                    .setSound(SOUND_URI).setAutoCancel(true);

            Intent assignmentIntent = new Intent(GameService.this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and hands it the new intent
            // instead of stacking another copy.
            assignmentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            assignmentIntent.putExtra("AssignmentKey", assignment.getWebKey());

            PendingIntent pendingAssignmentIntent = PendingIntent.getActivity(GameService.this, notificationId + 1, assignmentIntent, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingAssignmentIntent);

            // When the download or the decode fails, the notification is posted without the big
            // picture.
            Bitmap remotePicture = getBitmapFromURL(assignment.getPicture().getUrl());
            if (remotePicture != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(remotePicture);
                bigPictureStyle.setBigContentTitle(assignment.getName());
                bigPictureStyle.setSummaryText(getString(messageResourceId));

                mBuilder.setStyle(bigPictureStyle);
            }

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notificationId + 1, mBuilder.build());
        });
        thread.start();
    }

    /**
     * Returns null when the URL cannot be opened or read, which is logged, or when the stream is
     * not a decodable image. The connection goes through Firebase Performance instrumentation and
     * is disconnected after try-with-resources has closed the stream.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            SafeCrashlytics.logException(e);
            return null;
        }
    }

    /**
     * A listener that registers after the finished report has gone out still gets gameFinished at
     * once, using the key and name from preferences.
     */
    public void addStatusListener(GameServiceStatusListener listener) {
        statusListeners.add(listener);

        if(mergedGameData != null && !mergedGameData.getGameActive()) {
            SharedPreferences settings = this.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", MODE_PRIVATE);

            gameKey = settings.getString("GameKey", null);
            String gameName = settings.getString("GameName", null);
            listener.gameFinished(gameKey, gameName);
        }
    }

    public void removeStatusListener(GameServiceStatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * Called after each active update and after updateQuestion; it reports nothing while no data
     * is held.
     */
    public void reportGameReady() {
        if(mergedGameData != null) {
            for(GameServiceStatusListener listener : statusListeners) {
                listener.gameReady();
            }
        }
    }

    /**
     * Reported once for each question decremented in a tick, not once per tick.
     */
    public void reportTimeLeftUpdated() {
        for(GameServiceStatusListener listener : statusListeners) {
            listener.timeLeftUpdated();
        }
    }

    public void reportGameFinished(String gameKey, String gameName) {
        for(GameServiceStatusListener listener : statusListeners) {
            listener.gameFinished(gameKey, gameName);
        }
    }

    public void reportGameProblem() {
        for(GameServiceStatusListener listener : statusListeners) {
            listener.gameProblem();
        }
    }

    /**
     * Ready only means some data is held; this is also true for a finished game.
     */
    public boolean isGameReady() {
        return this.mergedGameData != null;
    }

    public String getGameInformation() {
        String gameInformation = null;

        if(mergedGameData != null) {
            gameInformation = mergedGameData.getGame().getInformation();
        }

        return gameInformation;
    }

    /**
     * Linear search by web key; returns null for an unknown key or when no data is held.
     */
    public Location getLocation(String locationKey) {
        if(mergedGameData != null) {
            for(Location location : mergedGameData.getGame().getLocations()) {
                if(location.getWebKey().equals(locationKey)) {
                    return location;
                }
            }
        }
        return null;
    }

    /**
     * Before data arrives, callers get an empty list instead of null.
     */
    public List<Location> getLocations() {
        if(mergedGameData != null) {
            return mergedGameData.getGame().getLocations();
        }
        return Collections.emptyList();
    }

    public Assignment getAssignment(String assignmentKey) {
        if(mergedGameData != null) {
            for(Assignment assignment : mergedGameData.getGame().getAssignments()) {
                if(assignment.getWebKey().equals(assignmentKey)) {
                    return assignment;
                }
            }
        }

        return null;
    }

    public List<Assignment> getAssignments() {
        if(mergedGameData != null) {
            return mergedGameData.getGame().getAssignments();
        }
        return Collections.emptyList();
    }

    public Question getQuestion(String questionKey) {
        if(mergedGameData != null) {
            for(Question question : mergedGameData.getGame().getQuestions()) {
                if(question.getWebKey().equals(questionKey)) {
                    return question;
                }
            }
        }

        return null;
    }

    public List<Question> getQuestions() {
        if(mergedGameData != null) {
            return mergedGameData.getGame().getQuestions();
        }
        return Collections.emptyList();
    }

    /**
     * Replaces the first question with the same web key in place and reports ready so listeners
     * refresh; when there is no match or no data, nothing is reported.
     */
    protected void updateQuestion(Question question) {
        if(mergedGameData != null && mergedGameData.getGame() != null &&  mergedGameData.getGame().getQuestions() != null) {
            List<Question> questions = mergedGameData.getGame().getQuestions();

            for (int i = 0; i < questions.size(); ++i) {
                if (questions.get(i).getWebKey().equals(question.getWebKey())) {
                    questions.set(i, question);

                    reportGameReady();
                    return;
                }
            }
        }
    }

    public void sendQuestionAnswer(String questionKey, String questionAnswer) {
        // The service passes itself to the task along with the team key.
        SendQuestionAnswerTask sendQuestionAnswerTask = new SendQuestionAnswerTask(activegamesendpoint, this, teamKey, questionKey, questionAnswer);
        sendQuestionAnswerTask.execute();
    }

    public void sendLocationFound(String locationKey) {
        LocationFoundTask locationFoundTask = new LocationFoundTask(activegamesendpoint,teamKey, locationKey);
        locationFoundTask.execute();
    }

    public void removePhoneFromTeam() {
        // The installation ID is fetched asynchronously; the exit request is sent only after that
        // fetch succeeds.
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(task -> {
                    // Failures are reported by the failure listener below
                    if (!task.isSuccessful()) {
                        return;
                    }
                    String deviceRegistrationID = task.getResult();

                    ExitGameTask exitGameTask = new ExitGameTask(activegamesendpoint, teamKey, deviceRegistrationID);
                    exitGameTask.execute();
                })
                .addOnFailureListener(e -> FirebaseCrashlytics.getInstance().recordException(e));
    }

    public boolean isRankingEnabled() {
        if(mergedGameData != null) {
            // When showRanking is unset, the ranking is shown; before any data arrives, it is
            // reported as off.
            return mergedGameData.getGame().getShowRanking() != null ? mergedGameData.getGame().getShowRanking() : true;
        }
        return false;
    }

    /**
     * -1 means no data yet, as in the other count getters.
     */
    public int getTeamLocationFound() {
        if(mergedGameData != null) {
            return mergedGameData.getLocationsFound();
        }

        return -1;
    }

    /**
     * Returns -1 with no data and 0 when data is held but has no location list; for example, 5
     * locations give 5.
     */
    public int getNumberOfLocations() {
        if(mergedGameData != null && mergedGameData.getGame().getLocations() != null) {
            return mergedGameData.getGame().getLocations().size();
        } else if(mergedGameData != null && mergedGameData.getGame().getLocations() == null) {
            return 0;
        }

        return -1;
    }

    public int getAssignmentsCompleted() {
        if(mergedGameData != null) {
            return mergedGameData.getAssignmentsCompleted();
        }

        return -1;
    }

    public int getAssignmentsInReview() {
        if(mergedGameData != null) {
            return mergedGameData.getAssignmentsInReview();
        }

        return -1;
    }

    public int getNumberOfAssignments() {
        if(mergedGameData != null && mergedGameData.getGame().getAssignments() != null) {
            return mergedGameData.getGame().getAssignments().size();
        } else if(mergedGameData != null && mergedGameData.getGame().getAssignments() == null) {
            return 0;
        }

        return -1;
    }

    /**
     * Returns the count of correctly answered questions held in the merged data.
     */
    public int getQuestionsAnswered() {
        if(mergedGameData != null) {
            return mergedGameData.getQuestionsCorrect();
        }
        
        return -1;
    }

    public int getNumberOfQuestions() {
        if(mergedGameData != null && mergedGameData.getGame().getQuestions() != null) {
            return mergedGameData.getGame().getQuestions().size();
        } else if(mergedGameData != null && mergedGameData.getGame().getQuestions() == null) {
            return 0;
        }

        return -1;
    }

    /**
     * endTimer holds decimal milliseconds since the epoch; for example, "1000" becomes one second
     * after the epoch.
     */
    public Date getEndTimer() {
        if(mergedGameData != null && mergedGameData.getEndTimer() != null) {
            return new Date(Long.parseLong(mergedGameData.getEndTimer()));
        }
        return null;
    }
}
