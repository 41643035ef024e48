/*
 * Tests the location screens. The drawer's Locations entry lists the game's places, and a tapped
 * place opens its detail. A location link ends on a LocationFragment that shows the found message
 * with its progress view gone, whether it reaches a running main screen as a new intent or starts
 * the main screen itself.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.LocationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

public class LocationsTest extends AppTestBase {
    static final String LINK = "https://game-backend.example/loc/";
    static final String FOUND = "You found this location!";

    @Test
    public void aLocationLinkReportsTheOpenLocationFoundThroughTheServer() throws IOException {
        MainActivity main = openHarbourHunt();
        View list = choose(main, "Locations").getView();
        assertTrue(texts(list).containsAll(List.of("The lighthouse", "The old crane", "The fish market")));

        // The found message must be absent after the tap and before the link, so its later arrival
        // can only come from the link.
        Fragment location = tap(main, "The lighthouse");
        assertTrue(location instanceof LocationFragment);
        waitUntil(() -> texts(location.getView()).contains("Find the code on the lighthouse door."));
        assertFalse(texts(location.getView()).contains(FOUND));

        // The system resolves the link to MainActivity (singleTop) and hands it over as a new intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "loc-lighthouse"));
        // newIntent below only mimics delivery. Asserting the resolved activity makes sure the
        // manifest really routes this link to MainActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        mainController.newIntent(link);

        // Another LocationFragment must follow the one opened by the tap, and its view is then
        // polled until the server's answer adds the found text.
        assertTrue(next(main, location) instanceof LocationFragment);
        View found = shown(main).getView();
        waitUntil(() -> texts(found).contains(FOUND));
        assertEquals("The lighthouse", ((TextView) found.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.GONE, found.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void aLinkThatStartsTheMainScreenIsReportedOnceTheGameIsReady() throws IOException {
        // A stored team lets the main screen load the game; this time the link arrives in the
        // launching intent rather than through newIntent.
        joinTeam("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "loc-old-crane"))).setup().get();

        // Waiting also for the fragment to be resumed and for the found text covers the delay
        // between the activity's setup and the game being ready.
        waitUntil(() -> shown(main) instanceof LocationFragment && shown(main).isResumed() && texts(shown(main).getView()).contains(FOUND));
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.progressView).getVisibility());
    }
}
