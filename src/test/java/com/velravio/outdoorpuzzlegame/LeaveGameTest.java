package com.velravio.outdoorpuzzlegame;

import static com.velravio.outdoorpuzzlegame.LocationsTest.openDrawerEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.ExitGameFragment;
import com.velravio.outdoorpuzzlegame.services.game.GameService;

import org.junit.Test;

public class LeaveGameTest extends AppTestBase {

    @Test
    public void leavingRemovesThePhoneFromItsTeamClearsTheSettingsAndClosesTheGame() throws Exception {
        MainActivity main = openHarbourHunt();
        assertEquals(1, server.phones("team-seagulls").size());

        View exit = openDrawerEntry(main, "Leave game", ExitGameFragment.class);
        exit.findViewById(R.id.exitGameButton).performClick();

        assertTrue(main.isFinishing());
        assertEquals(GameService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE).getAll().isEmpty());
        waitUntil(() -> server.phones("team-seagulls").isEmpty());
    }
}
