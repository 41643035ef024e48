/*
 * Tests the store-rating prompt. With the remote config set to "menu", the drawer gains a rate
 * entry whose button opens the store page. NotificationPublisher's onReceive ignores an intent
 * without an id, posts the notification it carries for SHOW, and opens the store page for
 * PLAY_STORE_REVIEW.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;

import org.junit.Test;

public class RatingTest extends AppTestBase {
    /**
     * A market: URI with the app's package id, compared with the data string of the started
     * intent.
     */
    private static final String STORE_PAGE = "market://details?id=com.velravio.outdoorpuzzlegame";

    @Test
    public void menuConfigAddsTheRateEntryWhoseButtonOpensTheStorePage() throws Exception {
        // Set before the main screen opens.
        remoteConfig("ask_play_store_review", "menu");
        MainActivity main = openHarbourHunt();
        choose(main, "Rate this app");
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // before the click.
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
        Notification notification = new NotificationCompat.Builder(app, "default")
                .setSmallIcon(R.drawable.ic_notification).setContentTitle("Rate this app").build();

        // With no extras, nothing is posted and nothing is started.
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class));
        assertEquals(0, notifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The keys and values come from getters on the publisher's Kotlin companion object.
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.Companion.getNOTIFICATION_ID(), NotificationPublisher.Companion.getSHOW())
                .putExtra(NotificationPublisher.Companion.getNOTIFICATION(), notification));
        assertEquals(1, notifications().size());
        // assertSame: the exact Notification object from the extra is posted, not a copy.
        assertSame(notification, notifications().get(0));
        assertNull(shadowOf(app).getNextStartedActivity());

        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.Companion.getNOTIFICATION_ID(), NotificationPublisher.Companion.getPLAY_STORE_REVIEW()));
        assertEquals(STORE_PAGE, shadowOf(app).getNextStartedActivity().getDataString());
        // The count stays at one, so the review case opens the store without posting anything.
        assertEquals(1, notifications().size());
    }
}
