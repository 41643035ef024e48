package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.google.firebase.installations.FirebaseInstallations;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.firebase.TeamScoresParser;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import gamebackend.StubGameServer;

/**
 * Runs each test against a fresh stub game server and stand-in database; plays the system (follows
 * started activities, binds GameService), the player (drawer, taps) and the game leader (database).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubGameServer server;
    protected Application app;
    /** The main screen openHarbourHunt() opened, to hand it new intents. */
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = StubGameServer.start();
        System.setProperty("outdoorgame.endpoint.rooturl", server.rootUrl());
        app = RuntimeEnvironment.getApplication();
        // Remote config's defaults outlive the test's Firebase app in memory: start from the app's own.
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        waitUntil(defaults::isComplete);
    }

    @After
    public void resetSingletons() throws Exception {
        server.stop();
        // The app's singletons outlive one test in Robolectric's sandbox; the next application sets them up again.
        setStatic(Picasso.class, "singleton", null);
        setStatic(FirebaseDatabase.class, "instance", null);
        setStatic(TeamScoresParser.class, "instance", null); // keeps an overview's score listener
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

    /** Waits until actual gives expected; else fails showing what it gives. */
    static <T> void waitFor(T expected, Supplier<T> actual) {
        try {
            waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next activity the app starts, and starts it as the system would. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    protected SharedPreferences settings() {
        return app.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
    }

    /** Stores a joined team as JoinGameActivity does, and lets GameService bind to it. */
    protected void storeGame(String gameKey, String gameName, String teamKey, String teamName) {
        settings().edit()
                .putString("GameKey", gameKey).putString("GameName", gameName)
                .putString("TeamKey", teamKey).putString("TeamName", teamName).commit();
        bindGameService();
    }

    /** Joins the team on the stub server under this device's id (as JoinGameActivity does) and stores the game. */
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
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        waitUntil(() -> main.getGameService() != null && main.getGameService().isGameReady());
        return main;
    }

    protected void bindGameService() {
        Intent intent = new Intent(app, GameService.class);
        GameService service = Robolectric.buildService(GameService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameService.class), service.onBind(intent));
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Sets one remote config value over the others, as a fetched value would. */
    static void remoteConfig(String key, Object value) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        config.getAll().forEach((name, old) -> values.put(name, old.asString()));
        values.put(key, value);
        Task<Void> set = config.setDefaultsAsync(values);
        waitUntil(set::isComplete);
    }

    /** A file the stub server serves. */
    protected String served(String name) {
        return "http://127.0.0.1:" + server.port() + "/files/" + name;
    }

    /** The value at this path of the database, read once. */
    static DataSnapshot read(String path) {
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> value[0] != null);
        return value[0];
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game leader changes the team's merged data, as the backend writes it. */
    static void leader(Consumer<MergedGameData> change) {
        String path = "ActiveGame-mergedgamedata/ag-harbour-hunt/team-seagulls";
        MergedGameData data = read(path).getValue(MergedGameData.class);
        change.accept(data);
        write(path, data);
    }

    /** The entries of the drawer, in order. */
    static List<String> drawer(MainActivity main) {
        ListView list = main.findViewById(R.id.drawer_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    /** The drawer's row of this entry as it shows: its name, and its badge if any. */
    static View drawerRow(MainActivity main, String entry) {
        ListView list = main.findViewById(R.id.drawer_list);
        return list.getAdapter().getView(drawer(main).indexOf(entry), null, list);
    }

    /** Taps a drawer entry and waits for its screen. */
    static Fragment choose(MainActivity main, String entry) {
        Fragment before = shown(main);
        ((ListView) main.findViewById(R.id.drawer_list)).performItemClick(drawerRow(main, entry), drawer(main).indexOf(entry), 0);
        return next(main, before);
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until the main screen shows another screen than before, and returns it. */
    static Fragment next(MainActivity main, Fragment before) {
        waitUntil(() -> shown(main) != before && shown(main).isResumed());
        return shown(main);
    }

    /** Waits for this text on the shown screen, taps it (or the row holding it) and waits for the screen it opens. */
    static Fragment tap(MainActivity main, String text) {
        waitUntil(() -> shown(main) != null && find(shown(main).getView(), text) != null);
        Fragment before = shown(main);
        View view = find(before.getView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return next(main, before);
    }

    /** The first view showing this text, depth first. */
    static View find(View view, String text) {
        return first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view that matches, depth first. */
    static View first(View view, Predicate<View> matches) {
        if (view == null || matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
