/*
 * Exercises the main screen. It checks the drawer entries and the screen each one opens, and the
 * entries and overview tiles left out when a game lacks locations, questions, information and
 * ranking. It checks the overview's texts and tiles as scores are written to the backend, and the
 * end timer that changes once a minute and stops when another screen is chosen. It also checks the
 * scores list's order, with the own team in bold. Helpers read the tiles through the grid's
 * adapter and test bold through the typeface's style bits.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentsFragment;
import com.velravio.outdoorpuzzlegame.fragments.ChatFragment;
import com.velravio.outdoorpuzzlegame.fragments.ExitGameFragment;
import com.velravio.outdoorpuzzlegame.fragments.GameInformationFragment;
import com.velravio.outdoorpuzzlegame.fragments.LocationsFragment;
import com.velravio.outdoorpuzzlegame.fragments.OverviewFragment;
import com.velravio.outdoorpuzzlegame.fragments.QuestionsFragment;
import com.velravio.outdoorpuzzlegame.fragments.ScoresFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen: the drawer, the overview and the scores. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void drawerListsTheScreensOfTheGameAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = openHarbourHunt();
        // The expected drawer order, also used below to pair each entry with its screen.
        List<String> entries = Arrays.asList("Overview", "Assignments", "Locations", "Questions", "Scores",
                "Game information", "Chat", "Leave game");
        assertEquals(entries, drawer(main));
        assertTrue(shown(main) instanceof OverviewFragment);

        List<Class<?>> screens = Arrays.asList(AssignmentsFragment.class, LocationsFragment.class, QuestionsFragment.class,
                ScoresFragment.class, GameInformationFragment.class, ChatFragment.class, ExitGameFragment.class, OverviewFragment.class);
        // The walk starts at the second entry and wraps: (i + 1) % 8 gives Assignments at i = 0
        // and index 0, Overview, at i = 7. Each step therefore leaves a different screen, and the
        // last one returns to the overview shown at the start.
        for (int i = 0; i < screens.size(); i++) {
            String entry = entries.get((i + 1) % entries.size());
            assertEquals(entry, screens.get(i), choose(main, entry).getClass());
            // The action bar title must equal the chosen drawer entry after each choice.
            assertEquals(entry, main.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void aGameWithoutLocationsQuestionsInformationAndRankingHasNoSuchEntriesOrTiles() throws Exception {
        joinTeam("ag-city-walk", "City Walk", "team-walkers", "Walkers", "1111");
        // Built without the shared helper, so the test waits for the drawer to grow past three
        // entries itself and then checks the exact four.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> drawer(main).size() > 3);
        assertEquals(Arrays.asList("Overview", "Assignments", "Chat", "Leave game"), drawer(main));
        // Tiles read as value then label, so this game shows only points and assignments; waiting
        // on the assignment value makes sure the loaded counts are in the grid.
        waitUntil(() -> tiles(main).contains("0 / 0 / 1"));
        assertEquals(Arrays.asList("0", "Points", "0 / 0 / 1", "Assignments completed"), tiles(main));
    }

    @Test
    public void overviewShowsGameTeamTimeStandingAndCountsAndTilesOpenTheirScreens() throws Exception {
        MainActivity main = openHarbourHunt();
        // "4 / 4" is the place tile: the scores test shows the Seagulls fourth of four teams at
        // the start.
        waitUntil(() -> tiles(main).contains("4 / 4"));
        // The content frame's first three texts are the game name, the team name and the remaining
        // time.
        assertEquals(Arrays.asList("Harbour Hunt", "Seagulls", "The game ends in 2 hours"),
                texts(main.findViewById(R.id.content_frame)).subList(0, 3));
        assertEquals(Arrays.asList("4 / 4", "Place", "0", "Points", "0 / 0 / 3", "Assignments completed",
                "0 / 3", "Locations found", "0 / 3", "Questions answered"), tiles(main));

        // The backend raises the team's score above all others.
        write("ActiveGame-highscores/ag-harbour-hunt/team-seagulls/score", 200);
        // Both fields are written, sorting as the score's negation (200 and -200), the same
        // pairing the scores test uses to move a team up.
        write("ActiveGame-highscores/ag-harbour-hunt/team-seagulls/sorting", -200);
        // Place goes from 4 / 4 to 1 / 4 and points from 0 to 200; waitFor polls the first three
        // tiles until they match.
        waitFor(Arrays.asList("1 / 4", "Place", "200"), () -> tiles(main).subList(0, 3));

        // Tapping a tile's label opens its screen and sets the matching title.
        assertTrue(tap(main, "Locations found") instanceof LocationsFragment);
        assertEquals("Locations", main.getSupportActionBar().getTitle());
    }

    @Test
    public void theEndTimerUpdatesOnceAMinuteAfterGameUpdatesAndStopsWithItsScreen() throws Exception {
        MainActivity main = openHarbourHunt();
        TextView timer = (TextView) find(main.findViewById(R.id.content_frame), "The game ends in 2 hours");
        // Two game updates arrive before the watcher is attached, and one idle minute must still
        // change the text exactly once, not once per update.
        leader(data -> data.setTeamScore(5));
        leader(data -> data.setTeamScore(10));
        // A one-element array, so the anonymous watcher can increment a local count.
        int[] updates = {0};
        timer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                updates[0]++;
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Moving the main looper's clock forward one minute runs the timer's posted refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, updates[0]);

        // Choosing Scores leaves the overview; two further minutes then bring no change, so the
        // refresh stops with its screen.
        choose(main, "Scores");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(1, updates[0]);
    }

    @Test
    public void scoresListTheTeamsInOrderWithTheOwnTeamInBoldAndFollowTheDatabase() throws Exception {
        MainActivity main = openHarbourHunt();
        RecyclerView list = choose(main, "Scores").getView().findViewById(R.id.scoresRecyclerView);
        // Twelve texts make four rows of place, name and score.
        waitUntil(() -> texts(list).size() == 12);
        assertEquals(Arrays.asList("1.", "Pirates", "120", "2.", "Sailors", "80", "3.", "Anchors", "35", "4.", "Seagulls", "0"),
                texts(list));
        // The own team's row is bold in both place and name, while other teams' rows are not.
        assertTrue(bold(find(list, "Seagulls")) && bold(find(list, "4.")) && !bold(find(list, "Pirates")));

        // Sailors moves to 130, above the Pirates' 120, and the list reorders to follow.
        write("ActiveGame-highscores/ag-harbour-hunt/team-sailors/score", 130);
        write("ActiveGame-highscores/ag-harbour-hunt/team-sailors/sorting", -130);
        waitFor(Arrays.asList("1.", "Sailors", "130", "2.", "Pirates", "120", "3.", "Anchors", "35", "4.", "Seagulls", "0"),
                () -> texts(list));
    }

    /**
     * getTypeface may return null when none was set; masking with BOLD also counts bold italic as
     * bold.
     */
    private static boolean bold(View view) {
        Typeface typeface = ((TextView) view).getTypeface();
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    /** The texts of every overview tile, in order (the grid lays out only those on screen). */
    private static List<String> tiles(MainActivity main) {
        // A missing grid leaves the loop condition false at once, so the result is then an empty
        // list.
        GridView grid = main.findViewById(R.id.gridView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            // Passing null as the convert view makes the adapter build each tile afresh, so tiles
            // off screen are read too.
            texts.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        }
        return texts;
    }
}
