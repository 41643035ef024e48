/*
 * Tests the launch chain from StartupActivity. With a network the chain ends on the game list, and
 * without one it halts on a no-connection dialog until retried. A stored team leads straight to
 * the main screen, and a dynamic link opens its game's join screen or falls back to the list. The
 * list screen is checked for its games and privacy link, and for the dialogs shown when the list
 * is empty or the request fails. Several tests reset the application idling resource first, expect
 * it busy while the chain runs and expect it idle once the chain ends.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.velravio.outdoorpuzzlegame.activities.JoinGameActivity;
import com.velravio.outdoorpuzzlegame.activities.ListActiveGamesActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.activities.StartupActivity;
import com.velravio.outdoorpuzzlegame.utils.ApplicationIdlingResource;
import com.velravio.outdoorpuzzlegame.utils.SimpleIdlingResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import gamebackend.StubGameServer;

public class StartupTest extends AppTestBase {

    @Test
    public void startupChainEndsOnTheGameList() throws Exception {
        // Clears names left by earlier tests, so the busy check below reflects only this run.
        resetIdlingResource();
        Robolectric.buildActivity(StartupActivity.class).setup();
        // Right after setup the chain is still running, so the resource must report busy.
        assertFalse(ApplicationIdlingResource.getIdlingResource().isIdleNow());

        follow(ListActiveGamesActivity.class);
        assertTrue(ApplicationIdlingResource.getIdlingResource().isIdleNow());
    }

    @Test
    public void withoutNetworkTheChainStopsAtNoConnectionDialogUntilRetried() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        StartupActivity cancelled = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // The negative button on the first dialog finishes that startup screen.
        waitForDialog(app.getString(R.string.no_connection)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(cancelled::isFinishing);

        Robolectric.buildActivity(StartupActivity.class).setup();
        // A second startup shows a second dialog and, while offline, starts nothing.
        waitUntil(() -> ShadowAlertDialog.getShownDialogs().size() == 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is restored before retry is pressed, so the chain can go on to the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(ListActiveGamesActivity.class);
    }

    @Test
    public void theListShowsTheGamesAndThePrivacyPolicy() {
        ListActiveGamesActivity list = Robolectric.buildActivity(ListActiveGamesActivity.class).setup().get();
        ListView games = list.findViewById(R.id.activeGameListView);
        // A set adapter marks the games as loaded.
        waitUntil(() -> games.getAdapter() != null);
        List<String> texts = texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbour Hunt", "City Walk")));

        list.findViewById(R.id.privacyPolicyTextView).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy link is the backend URL followed by /privacy-policy.
        assertEquals(Uri.parse(BuildConfig.BACKEND_URL + "/privacy-policy"), policy.getData());
    }

    @Test
    public void anEmptyListShowsTheNoGameDialogWhoseOkClosesTheScreen() throws Exception {
        Path empty = Files.createTempFile("games", ".json");
        Files.writeString(empty, "{\"games\":[]}");
        server.stop();
        server = StubGameServer.start(0, empty.toString());
        // The new server's root URL is set in the endpoint property, since it can differ from the
        // stopped server's.
        System.setProperty("outdoorgame.endpoint.rooturl", server.rootUrl());

        ListActiveGamesActivity list = Robolectric.buildActivity(ListActiveGamesActivity.class).setup().get();
        waitForDialog(app.getString(R.string.no_active_game)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(list::isFinishing);
    }

    @Test
    public void aFailedRequestShowsNoConnectionDialogAndRetryLoadsAgain() throws Exception {
        // The old port is kept so the restarted server answers at the address the app already
        // uses.
        int port = server.port();
        server.stop();

        ListActiveGamesActivity list = Robolectric.buildActivity(ListActiveGamesActivity.class).setup().get();
        AlertDialog dialog = waitForDialog(app.getString(R.string.no_connection));
        ListView games = list.findViewById(R.id.activeGameListView);
        // A failed request leaves the list without an adapter.
        assertNull(games.getAdapter());

        server = StubGameServer.start(port, StubGameServer.DEFAULT_GAME_FILE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry loads again, this time showing both games.
        waitUntil(() -> games.getAdapter() != null && games.getAdapter().getCount() == 2);
    }

    @Test
    public void pausedAndResumedBeforeItsNextStepTheChainRunsOnce() {
        // Paused and resumed before its delayed step, the chain must still reach the list once;
        // two more seconds of looper time then start nothing.
        Robolectric.buildActivity(StartupActivity.class).setup().pause().resume();
        follow(ListActiveGamesActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDynamicLinkOpensTheJoinScreenOfItsGame() throws Exception {
        resetIdlingResource();
        Robolectric.buildActivity(StartupActivity.class, launchedBy("https://game-backend.example/join?activegamekey=ag-harbour-hunt")).setup();
        assertFalse(ApplicationIdlingResource.getIdlingResource().isIdleNow());

        JoinGameActivity join = follow(JoinGameActivity.class);
        // Nothing pauses the startup screen here, so its next step still runs and finds the chain stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartupActivity.DELAY_TO_RUN_NEXT_STEP_IN_MILLISEC));
        // Once that step has run, the chain has ended and the resource is idle.
        assertTrue(ApplicationIdlingResource.getIdlingResource().isIdleNow());
        ListView teams = join.findViewById(R.id.teamsListView);
        waitUntil(() -> teams.getAdapter() != null);
        List<String> texts = texts(join.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbour Hunt", "Seagulls", "Create team")));
    }

    @Test
    public void aLinkToAGameThatIsGoneOrWithoutAGameKeyOpensTheGameList() {
        // A game key the server doesn't know and a link with no key both fall back to the game
        // list.
        for (String deepLink : List.of("https://game-backend.example/join?activegamekey=ag-gone", "https://game-backend.example/join")) {
            Robolectric.buildActivity(StartupActivity.class, launchedBy(deepLink)).setup();
            follow(ListActiveGamesActivity.class);
        }
    }

    /** The intent a dynamic link to this deep link starts the app with. */
    private static Intent launchedBy(String deepLink) {
        // The deep link is URL-encoded into the link parameter, with the app's package as apn.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://outdoorgame.page.link/?link="
                + Uri.encode(deepLink) + "&apn=com.velravio.outdoorpuzzlegame"));
    }

    @Test
    public void aStoredGameGoesStraightToTheMainScreenAndTheChainTurnsIdle() throws Exception {
        resetIdlingResource();
        // A stored team lets startup skip the game list.
        joinTeam("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls", "1234");

        Robolectric.buildActivity(StartupActivity.class).setup();
        assertFalse(ApplicationIdlingResource.getIdlingResource().isIdleNow());
        follow(MainActivity.class);
        assertTrue(ApplicationIdlingResource.getIdlingResource().isIdleNow());
    }

    /** Starts from an idle resource that holds no name left by an earlier test. */
    private static void resetIdlingResource() throws Exception {
        // Static state outlives each test in the same JVM, so the set is swapped for an empty one
        // and the state is then forced to idle.
        setStatic(ApplicationIdlingResource.class, "idlingResources", new CopyOnWriteArraySet<String>());
        ((SimpleIdlingResource) ApplicationIdlingResource.getIdlingResource()).setIdleState(true);
    }

    private static AlertDialog waitForDialog(String message) {
        // Polls until the latest dialog shows exactly this message, so an earlier dialog with
        // other text doesn't satisfy it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
