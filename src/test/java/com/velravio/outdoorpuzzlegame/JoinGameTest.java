/*
 * Walks through joining a game from the list of active games: picking Harbour Hunt and the
 * Seagulls and entering a PIN. Then it follows the loading, information and main screens. It also
 * covers a wrong PIN, a blank team name, creating a new team, and leaving the loading screen
 * before the game service connects. Joining stores the game and team keys in settings, and the
 * tests read them back from there.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.ListView;

import com.velravio.outdoorpuzzlegame.activities.GameInformationActivity;
import com.velravio.outdoorpuzzlegame.activities.JoinGameActivity;
import com.velravio.outdoorpuzzlegame.activities.ListActiveGamesActivity;
import com.velravio.outdoorpuzzlegame.activities.LoadGameActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JoinGameTest extends AppTestBase {

    @Test
    public void joiningWithThePinLoadsTheGameInformationThenTheMainScreen() {
        joinSeagulls("1234");

        // Joining finishes asynchronously, so the test waits until the team key is stored.
        waitUntil(() -> settings().contains("TeamKey"));
        assertEquals("ag-harbour-hunt", settings().getString("GameKey", null));
        assertEquals("team-seagulls", settings().getString("TeamKey", null));
        // The game service is bound before the loading screen is followed.
        bindGameService();
        follow(LoadGameActivity.class);
        GameInformationActivity information = follow(GameInformationActivity.class);
        // The whole window's texts are joined into one string, so any view holding the welcome
        // line passes.
        waitUntil(() -> texts(information.getWindow().getDecorView()).toString().contains("Welcome to the Harbour Hunt!"));
        information.findViewById(R.id.continueButton).performClick();
        follow(MainActivity.class);
    }

    @Test
    public void aWrongPinAndAnEmptyTeamNameAreRefusedAndANewTeamJoins() {
        JoinGameActivity join = joinSeagulls("9999");
        // The PIN check answers asynchronously, so the test waits for the wrong-PIN toast.
        waitUntil(() -> join.getString(R.string.wrong_pin).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) join.findViewById(R.id.teamNameEditText)).setText("  ");
        // A name of only spaces counts as empty: a toast appears, no activity starts and no team
        // key is stored.
        join.findViewById(R.id.createTeamButton).performClick();
        assertEquals(join.getString(R.string.empty_team_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(settings().contains("TeamKey"));

        ((EditText) join.findViewById(R.id.teamNameEditText)).setText("Dolphins");
        join.findViewById(R.id.createTeamButton).performClick();
        waitUntil(() -> "Dolphins".equals(settings().getString("TeamName", null)));
        // Creating the team registers this phone with it exactly once, then the loading screen
        // starts.
        assertTrue(server.phones(settings().getString("TeamKey", null)).size() == 1);
        assertEquals(LoadGameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheLoadingScreenBeforeTheGameServiceConnectsUnbindsIt() {
        storeGame("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls");
        // Created and started through the controller but not yet resumed.
        LoadGameActivity load = Robolectric.buildActivity(LoadGameActivity.class).create().start().get();
        // Resumed and paused at once, as the system does when the user leaves straight away.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnResume(load);
        system.callActivityOnPause(load);
        // After the pause, no service connection may remain bound.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /** From the list screen: taps Harbour Hunt, then the Seagulls, and joins with this PIN. */
    private JoinGameActivity joinSeagulls(String pin) {
        ListActiveGamesActivity list = Robolectric.buildActivity(ListActiveGamesActivity.class).setup().get();
        ListView games = list.findViewById(R.id.activeGameListView);
        // Each list gets its adapter only once its data has loaded, so the test waits before
        // clicking.
        waitUntil(() -> games.getAdapter() != null);
        // The first row's view is built through the adapter and passed as the clicked view, with
        // position 0 and id 0.
        games.performItemClick(games.getAdapter().getView(0, null, games), 0, 0);
        JoinGameActivity join = follow(JoinGameActivity.class);
        ListView teams = join.findViewById(R.id.teamsListView);
        waitUntil(() -> teams.getAdapter() != null);
        // Picks the first team, which the test name takes to be the Seagulls, before the PIN is
        // entered.
        teams.performItemClick(teams.getAdapter().getView(0, null, teams), 0, 0);
        ((EditText) join.findViewById(R.id.pinCodeEditText)).setText(pin);
        join.findViewById(R.id.joinButton).performClick();
        return join;
    }
}
