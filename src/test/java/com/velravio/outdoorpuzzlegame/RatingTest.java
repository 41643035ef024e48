package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

public class RatingTest extends AppTestBase {
    private static final String STORE_PAGE = "market://details?id=com.velravio.outdoorpuzzlegame";

    /** Remote config's defaults outlive the test's Firebase app in memory: the app's own come back. */
    @After
    public void restoreRemoteConfigDefaults() {
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        waitUntil(defaults::isComplete);
    }

    @Test
    public void menuConfigAddsTheRateEntryWhoseButtonOpensTheStorePage() throws Exception {
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ask_play_store_review", "menu"));
        waitUntil(defaults::isComplete);
        MainActivity main = openHarbourHunt();
        ChatTest.openDrawerEntry(main, R.string.rate_app);
        waitUntil(() -> main.findViewById(R.id.rateAppButton) != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the button starts counts
        }

        main.findViewById(R.id.rateAppButton).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE_PAGE, started.getDataString());
    }

    @Test
    public void publisherShowsTheNotificationOrOpensTheStorePageAndIgnoresOtherIntents() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = new NotificationCompat.Builder(app, "default")
                .setSmallIcon(R.drawable.ic_notification).setContentTitle("Rate this app").build();

        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class));
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(app).getNextStartedActivity());

        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.Companion.getNOTIFICATION_ID(), NotificationPublisher.Companion.getSHOW())
                .putExtra(NotificationPublisher.Companion.getNOTIFICATION(), notification));
        assertEquals(1, shadowOf(notifications).size());
        assertSame(notification, shadowOf(notifications).getAllNotifications().get(0));
        assertNull(shadowOf(app).getNextStartedActivity());

        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.Companion.getNOTIFICATION_ID(), NotificationPublisher.Companion.getPLAY_STORE_REVIEW()));
        assertEquals(STORE_PAGE, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, shadowOf(notifications).size());
    }
}
