/*
 * Posts the notification shown when a game ends; tapping it opens the game-finished screen in a
 * fresh task with the game's key and name as extras.
 */
package com.velravio.outdoorpuzzlegame.services.game;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activities.GameFinishedActivity;

public class GameServiceNotifications {

    /**
     * A process-wide counter used as both the notification id and the PendingIntent request code.
     * It starts again at 0 when the process restarts.
     */
    private static int notificationId = 0;
    /**
     * Wait 2000 ms, vibrate 500 ms, then wait 2000 ms.
     */
    private static final long[] vibratePattern = {2000, 500, 2000};

    private static final int LIGHT_ON = 1000;
    private static final int LIGHT_OFF = 200;
    private static final int LIGHT_COLOR = Color.BLUE;

    private static final Uri SOUND_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    private GameServiceNotifications() {

    }

    static void createNotificationForGameFinished(Context context, String gameKey, String gameName) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(gameName)
                        .setContentText(context.getString(R.string.game_finished))
                        .setVibrate(vibratePattern)
                        .setLights(LIGHT_COLOR, LIGHT_ON, LIGHT_OFF)
                        .setSound(SOUND_URI).setAutoCancel(true);

        Intent intent = new Intent(context, GameFinishedActivity.class);
        // NEW_TASK is required when a non-activity context starts an activity; CLEAR_TASK drops
        // the activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("GameKey", gameKey);
        intent.putExtra("GameName", gameName);

        // Immutable, so the extras stay as set here. A PendingIntent left with the same request
        // code, e.g. from before a process restart, takes this game's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, mBuilder.build());

        // Incremented after posting, so the next call uses a new slot instead of replacing this
        // notification.
        ++notificationId;
    }
}
