/*
 * Checks leaving a game from start to finish. Tapping the exit button finishes the activity and
 * stops the game service. It also empties the stored settings and makes the stub server drop the
 * phone from its team.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.game.GameService;

import org.junit.Test;

public class LeaveGameTest extends AppTestBase {

    @Test
    public void leavingRemovesThePhoneFromItsTeamClearsTheSettingsAndClosesTheGame() throws Exception {
        MainActivity main = openHarbourHunt();
        // The team starts with exactly this one phone, so the empty list at the end shows its
        // removal.
        assertEquals(1, server.phones("team-seagulls").size());

        View exit = choose(main, "Leave game").getView();
        exit.findViewById(R.id.exitGameButton).performClick();

        assertTrue(main.isFinishing());
        assertEquals(GameService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(settings().getAll().isEmpty());
        // The removal reaches the server asynchronously, so it is polled for rather than asserted
        // at once.
        waitUntil(() -> server.phones("team-seagulls").isEmpty());
    }
}
