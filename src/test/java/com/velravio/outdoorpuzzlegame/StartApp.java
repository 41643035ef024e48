package com.velravio.outdoorpuzzlegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velravio.outdoorpuzzlegame.activities.BaseActivity;
import com.velravio.outdoorpuzzlegame.activities.LoadGameActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.activities.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/**
 * The start (README): runs the app from StartupActivity against the stub game server, follows each
 * screen it opens as the system would, and prints each screen's name and the texts it shows.
 * Not a test; run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stub game server: " + server.rootUrl());
        print(Robolectric.buildActivity(StartupActivity.class).setup().get());
        for (Intent next = nextScreen(); next != null; next = nextScreen()) {
            print(open(next));
        }
    }

    /** Starts the activity as the system would; a screen with a list shows its loaded rows. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (type == LoadGameActivity.class || type == MainActivity.class) {
            bindGameService();
        }
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = screen.findViewById(R.id.activeGameListView);
        if (list != null) {
            waitUntil(() -> list.getChildCount() > 0 || screen.isFinishing());
        }
        return screen;
    }

    /** The next activity the app starts within a few seconds, or null. */
    private Intent nextScreen() {
        long end = System.currentTimeMillis() + 3000;
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
        return started[0];
    }

    private static void print(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        if (screen instanceof BaseActivity) {
            Method getName = BaseActivity.class.getDeclaredMethod("getName");
            getName.setAccessible(true);
            name = getName.invoke(screen) + " (" + name + ")";
        }
        System.out.println("== " + name);
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
