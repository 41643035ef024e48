package com.velravio.outdoorpuzzlegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.google.firebase.installations.FirebaseInstallations;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gamebackend.StubGameServer;

/**
 * Runs each test against a fresh stub game server and a fresh stand-in database, and plays the
 * system's part: it follows started activities and binds GameService.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubGameServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubGameServer.start();
        System.setProperty("outdoorgame.endpoint.rooturl", server.rootUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetSingletons() throws Exception {
        server.stop();
        // The app's singletons outlive one test in Robolectric's sandbox; the next application
        // sets them up again.
        setStatic(Picasso.class, "singleton", null);
        setStatic(FirebaseDatabase.class, "instance", null);
        FirebaseApp.clearInstancesForTest();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper (and its delayed posts) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts, and starts it as the system would. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Stores a joined team as JoinGameActivity does, and lets GameService bind to it. */
    protected void storeGame(String gameKey, String gameName, String teamKey, String teamName) {
        app.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE).edit()
                .putString("GameKey", gameKey).putString("GameName", gameName)
                .putString("TeamKey", teamKey).putString("TeamName", teamName).commit();
        bindGameService();
    }

    /**
     * Joins the team on the stub server under this device's installation id (as JoinGameActivity
     * does) and stores the game, so the app starts into it.
     */
    protected void joinTeam(String gameKey, String gameName, String teamKey, String teamName, String pin) throws IOException {
        String[] id = new String[1];
        FirebaseInstallations.getInstance().getId().addOnSuccessListener(result -> id[0] = result);
        waitUntil(() -> id[0] != null);
        EndpointLoader.getActiveGamesEndpoint().addPhoneToTeam(teamKey, id[0], "test device", pin).execute();
        storeGame(gameKey, gameName, teamKey, teamName);
    }

    /** The main screen of a joined game of the stub server, with its data loaded. */
    protected MainActivity openHarbourHunt() throws IOException {
        joinTeam("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getGameService() != null && main.getGameService().isGameReady());
        return main;
    }

    protected GameService bindGameService() {
        Intent intent = new Intent(app, GameService.class);
        GameService service = Robolectric.buildService(GameService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameService.class), service.onBind(intent));
        return service;
    }

    /** The texts a screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
