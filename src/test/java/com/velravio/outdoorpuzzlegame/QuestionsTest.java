/*
 * Tests answering questions. A wrong number starts a 30-second countdown that disables the answer
 * button, while a right choice shows as correct and locks the question. A map tap off the island
 * is judged wrong with a 15-second wait. Answer tasks go to a PausedExecutorService installed
 * before each test, so send can run them on demand and then drain the main looper without moving
 * its clock.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

public class QuestionsTest extends AppTestBase {
    /**
     * Holds AsyncTask work until runAll is called, so each test decides when an answer's
     * background step happens.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void runAnswerTasksOnDemand() {
        // Installed in @Before so that every AsyncTask of each test is sent to this executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void aWrongNumberWaitsItsCountdownAndARightChoiceShowsAsRight() throws Exception {
        MainActivity main = openHarbourHunt();
        View list = choose(main, "Questions").getView();
        assertTrue(texts(list).containsAll(List.of("Boats in the harbour", "Colour of the flag", "Where is the island?")));

        View boats = tap(main, "Boats in the harbour").getView();
        View button = boats.findViewById(R.id.answerButton);
        waitUntil(() -> texts(boats).contains("How many boats lie in the harbour?"));
        assertEquals("Not answered yet.", status(boats));
        // The button stays disabled until an answer is entered.
        assertFalse(button.isEnabled());
        EditText number = (EditText) first(boats, EditText.class::isInstance);
        number.setText("11");
        assertTrue(button.isEnabled());
        send(button);

        assertEquals("Wrong answer. You can try again in 30 seconds.", status(boats));
        assertFalse(button.isEnabled());
        // The countdown runs on the main looper's clock, one second a step.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wrong answer. You can try again in 29 seconds.", status(boats));
        // After 1 + 28 seconds the text shows 1 second left with the button still off; one more
        // second ends the 30-second countdown.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertEquals("Wrong answer. You can try again in 1 seconds.", status(boats));
        assertFalse(button.isEnabled());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The countdown part of the status goes away, but the verdict stays.
        assertEquals("Wrong answer.", status(boats));
        assertTrue(button.isEnabled());

        // Back returns to the question list so the next question can be tapped.
        main.onBackPressed();
        View flag = tap(main, "Colour of the flag").getView();
        waitUntil(() -> find(flag, "Blue") != null);
        find(flag, "Blue").performClick();
        send(flag.findViewById(R.id.answerButton));

        assertEquals("Correct answer!", status(flag));
        assertFalse(flag.findViewById(R.id.answerButton).isEnabled());
        // Once answered correctly, the options disappear and find returns null for "Blue".
        assertTrue(find(flag, "Blue") == null);
    }

    @Test
    public void aTapOnTheMapOutsideTheIslandIsSentAndJudgedWrong() throws Exception {
        MainActivity main = openHarbourHunt();
        choose(main, "Questions");
        View island = tap(main, "Where is the island?").getView();
        View map = island.findViewById(R.id.mapView);
        // Touch coordinates are derived from the map's size, so the map must be visible and laid
        // out first.
        waitUntil(() -> map.getVisibility() == View.VISIBLE && map.getWidth() > 0);

        // Three quarters across and a quarter down: 90 E, 45 N, far off the island around (0, 0).
        touch(map, map.getWidth() * 0.75f, map.getHeight() * 0.25f);
        send(island.findViewById(R.id.answerButton));

        assertEquals("Wrong answer. You can try again in 15 seconds.", status(island));
    }

    /**
     * Taps the answer button and runs the answer's background task to its end, then the main
     * looper's posts (without moving its clock): the server's database write and the task's result.
     */
    void send(View button) {
        button.performClick();
        // runAll returns how many tasks it ran, so a count above zero proves the click queued the
        // answer task.
        assertTrue(background.runAll() > 0);
        // idle() runs the pending posts without advancing the clock, so a countdown begins at its
        // full value.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, float x, float y) {
        // Down and up at the same point, sharing one downTime and 50 ms apart, make a tap rather
        // than a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String status(View question) {
        return ((TextView) question.findViewById(R.id.statusTextView)).getText().toString();
    }
}
