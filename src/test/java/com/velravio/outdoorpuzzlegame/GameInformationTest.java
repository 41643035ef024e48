/*
 * Checks the Harbour Hunt game information screen: its texts in reading order with an image, and a
 * link that opens a browser only when an app can take it. It also checks the inline item buttons,
 * which open the assignment, location or question screen they name, and a button kept disabled by
 * its tag's flag.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;
import com.velravio.outdoorpuzzlegame.fragments.LocationFragment;
import com.velravio.outdoorpuzzlegame.fragments.QuestionFragment;

import org.junit.Test;

import java.util.Arrays;

/** The game information with its image, link and item buttons. */
public class GameInformationTest extends AppTestBase {

    @Test
    public void informationShowsTextImageAndALinkAndItemButtonsThatOpenTheirScreens() throws Exception {
        MainActivity main = openHarbourHunt();
        View info = choose(main, "Game information").getView();
        // Texts come in reading order, with the link and the item buttons mixed into the paragraph
        // text.
        waitFor(Arrays.asList("Harbour Hunt", "Welcome to the Harbour Hunt!", "Read the rules before you start.", "Game rules",
                "Start with", "Crew photo", "and film", "The lighthouse", "Boats in the harbour", "Where is the island?", "Good luck!"),
                () -> texts(info));
        // The image sits at index 1 of the container, right after the first child.
        assertTrue(((ViewGroup) info.findViewById(R.id.containerView)).getChildAt(1) instanceof ImageView);

        find(info, "Game rules").performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game-backend.example/rules", browser.getDataString());
        // Without an app that opens the link, tapping it leaves the screen as it is.
        shadowOf(app).checkActivities(true);
        find(info, "Game rules").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A tag's flag enables its button.
        assertFalse(find(info, "Where is the island?").isEnabled());
        // tap returns the shown fragment. The assignment's title appears only after its data
        // arrives, so the test waits for it.
        assertTrue(tap(main, "Crew photo") instanceof AssignmentFragment);
        waitFor("Crew photo", () -> ((TextView) shown(main).getView().findViewById(R.id.titleTextView)).getText().toString());
        main.onBackPressed();
        assertTrue(tap(main, "The lighthouse") instanceof LocationFragment);
        main.onBackPressed();
        assertTrue(tap(main, "Boats in the harbour") instanceof QuestionFragment);
        // The question text loads after the screen shows, so the test waits for it.
        waitUntil(() -> texts(shown(main).getView()).contains("How many boats lie in the harbour?"));
    }
}
