package com.velravio.outdoorpuzzlegame;

import static com.velravio.outdoorpuzzlegame.LocationsTest.clickText;
import static com.velravio.outdoorpuzzlegame.LocationsTest.find;
import static com.velravio.outdoorpuzzlegame.LocationsTest.openDrawerEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.QuestionFragment;
import com.velravio.outdoorpuzzlegame.fragments.QuestionsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

public class QuestionsTest extends AppTestBase {
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void runAnswerTasksOnDemand() {
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void aWrongNumberWaitsItsCountdownAndARightChoiceShowsAsRight() throws Exception {
        MainActivity main = openHarbourHunt();
        View list = openDrawerEntry(main, "Questions", QuestionsFragment.class);
        assertTrue(texts(list).containsAll(List.of("Boats in the harbour", "Colour of the flag", "Where is the island?")));

        View boats = clickText(main, list, "Boats in the harbour", QuestionFragment.class);
        View button = boats.findViewById(R.id.answerButton);
        waitUntil(() -> texts(boats).contains("How many boats lie in the harbour?"));
        assertEquals("Not answered yet.", status(boats));
        assertFalse(button.isEnabled());
        EditText number = firstOf(boats, EditText.class);
        number.setText("11");
        assertTrue(button.isEnabled());
        send(button);

        assertEquals("Wrong answer. You can try again in 30 seconds.", status(boats));
        assertFalse(button.isEnabled());
        // The countdown runs on the main looper's clock, one second a step.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wrong answer. You can try again in 29 seconds.", status(boats));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertEquals("Wrong answer. You can try again in 1 seconds.", status(boats));
        assertFalse(button.isEnabled());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wrong answer.", status(boats));
        assertTrue(button.isEnabled());

        main.onBackPressed();
        View questions = LocationsTest.waitForFragment(main, QuestionsFragment.class);
        View flag = clickText(main, questions, "Colour of the flag", QuestionFragment.class);
        waitUntil(() -> find(flag, "Blue") != null);
        find(flag, "Blue").performClick();
        send(flag.findViewById(R.id.answerButton));

        assertEquals("Correct answer!", status(flag));
        assertFalse(flag.findViewById(R.id.answerButton).isEnabled());
        assertTrue(find(flag, "Blue") == null);
    }

    @Test
    public void aTapOnTheMapOutsideTheIslandIsSentAndJudgedWrong() throws Exception {
        MainActivity main = openHarbourHunt();
        View list = openDrawerEntry(main, "Questions", QuestionsFragment.class);
        View island = clickText(main, list, "Where is the island?", QuestionFragment.class);
        View map = island.findViewById(R.id.mapView);
        waitUntil(() -> map.getVisibility() == View.VISIBLE && map.getWidth() > 0);

        // Three quarters across and a quarter down: 90 E, 45 N, far off the island around (0, 0).
        tap(map, map.getWidth() * 0.75f, map.getHeight() * 0.25f);
        send(island.findViewById(R.id.answerButton));

        assertEquals("Wrong answer. You can try again in 15 seconds.", status(island));
    }

    /**
     * Taps the answer button and runs the answer's background task to its end, then the main
     * looper's posts (without moving its clock): the server's database write and the task's result.
     */
    void send(View button) {
        button.performClick();
        assertTrue(background.runAll() > 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String status(View question) {
        return ((TextView) question.findViewById(R.id.statusTextView)).getText().toString();
    }

    static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
