/*
 * Drives the running app through the assignments list and a single assignment screen. It checks
 * which rows are greyed and cannot be clicked, and which status icon each row shows after the
 * leader changes statuses. It also checks which status text, submission layout and submit buttons
 * an assignment shows for each kind of review. Each test first opens the Harbour Hunt game and
 * picks the Assignments screen. Status changes go through leader callbacks, and the test waits for
 * their effect on screen before it asserts anything.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CloudStorageFile;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The assignments list and an assignment, with the statuses the game leader gives it. */
public class AssignmentsTest extends AppTestBase {

    @Test
    public void listGreysTheDisabledAssignmentAndOpensAnAssignmentWithItsText() throws Exception {
        MainActivity main = openHarbourHunt();
        ViewGroup list = choose(main, "Assignments").getView().findViewById(R.id.assignmentsListView);
        // The list puts each title next to its points, so three assignments give six texts.
        // Waiting for all six ensures the rows are bound before their colours and clickability are
        // read.
        waitFor(Arrays.asList("Crew photo", "50", "Harbour video", "75", "Sunset photo", "30"), () -> texts(list));
        TextView sunset = (TextView) find(list, "Sunset photo");
        assertEquals(main.getColor(R.color.dark_gray), sunset.getCurrentTextColor());
        // The click belongs to the row, not to the text view, so the parent's clickability shows
        // whether the greyed assignment can be opened.
        assertFalse(((View) sunset.getParent()).isClickable());
        assertEquals(Color.BLACK, ((TextView) find(list, "Crew photo")).getCurrentTextColor());

        View screen = tap(main, "Crew photo").getView();
        assertTrue(shown(main) instanceof AssignmentFragment);
        assertEquals(Arrays.asList("Crew photo", "Take a photo of your whole team in front of a boat.",
                "Do the assignment and send a picture or video of it.", "Take a photo", "Choose a photo"), texts(screen));
        ViewGroup text = screen.findViewById(R.id.containerLayout);
        // The child at index 1 of the container, right after the first child, is expected to be
        // the assignment's image.
        assertTrue(text.getChildAt(1) instanceof ImageView);
        assertTrue(screen.findViewById(R.id.createButton).isEnabled() && screen.findViewById(R.id.selectButton).isEnabled());
    }

    @Test
    public void statusIconsFollowTheLeadersReview() throws Exception {
        MainActivity main = openHarbourHunt();
        ViewGroup list = choose(main, "Assignments").getView().findViewById(R.id.assignmentsListView);
        leader(data -> {
            data.getGame().getAssignments().get(0).setStatus("approved");
            data.getGame().getAssignments().get(1).setStatus("declined");
            data.getGame().getAssignments().get(2).setStatus("processing");
        });
        // Icons come back in row order: approved gives the check, declined the cross and
        // processing the question mark.
        waitFor(Arrays.asList(R.drawable.check, R.drawable.wrong, R.drawable.question), () -> icons(list));
        leader(data -> {
            data.getGame().getAssignments().get(0).setStatus("proposal");
            data.getGame().getAssignments().get(1).setStatus("none");
        });
        // A proposal shows the same question mark as processing. A status of "none" clears the
        // icon, which icons reports as 0. The third row keeps its earlier processing status, so
        // its question mark stays.
        waitFor(Arrays.asList(R.drawable.question, 0, R.drawable.question), () -> icons(list));
    }

    @Test
    public void assignmentShowsEachReviewWithItsMessageItsSubmissionAndTheButtonsItAllows() throws Exception {
        MainActivity main = openHarbourHunt();
        choose(main, "Assignments");
        View screen = tap(main, "Crew photo").getView();
        TextView status = screen.findViewById(R.id.statusTextView);
        String jury = "\nMessage from the game leader: ";
        // Each row holds a status, the leader's message or null, the expected status text, and
        // whether both submit buttons are enabled. Only the declined reviews allow a new
        // submission, and the explicit-content marker is replaced by a fixed sentence.
        Object[][] reviews = {
                {"proposal", null, "Sent, waiting for the game leader's review.", false},
                {"processing", null, "Your submission is being processed.", false},
                {"declined", "Too dark", "Assignment declined." + jury + "Too dark", true},
                {"declined", "*ExplicitContentDetected*", "Assignment declined." + jury + "The picture was declined because of explicit content.", true},
                {"approved", "Well done", "Assignment approved!" + jury + "Well done", false},
                {"approved", null, "Assignment approved!", false},
        };
        for (Object[] review : reviews) {
            // Every review also attaches a served PNG, so the submitted-picture layout must stay
            // visible in each case.
            leader(data -> data.getGame().getAssignments().get(0).setStatus((String) review[0]).setMessage((String) review[1])
                    .setPicture(new CloudStorageFile().setUrl(served("harbour.png")).setMimeType("image/png")));
            waitFor(review[2], () -> status.getText().toString());
            // The expected text doubles as the assertion message, so a failure names the review it
            // came from.
            assertEquals((String) review[2], review[3], screen.findViewById(R.id.createButton).isEnabled());
            assertEquals((String) review[2], review[3], screen.findViewById(R.id.selectButton).isEnabled());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.submittedPictureLayout).getVisibility());
        }

        // Back to the list, so the second assignment can be opened.
        main.onBackPressed();
        View video = tap(main, "Harbour video").getView();
        leader(data -> data.getGame().getAssignments().get(1).setStatus("declined")
                .setPicture(new CloudStorageFile().setUrl(served("video.mp4")).setMimeType("video/mp4")));
        // With a video submission the video layout shows and the picture layout is gone.
        waitFor("Assignment declined.", () -> ((TextView) video.findViewById(R.id.statusTextView)).getText().toString());
        // A video can be recorded again, not chosen.
        assertTrue(video.findViewById(R.id.createButton).isEnabled());
        assertFalse(video.findViewById(R.id.selectButton).isEnabled());
        assertEquals(View.VISIBLE, video.findViewById(R.id.submittedVideoLayout).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.submittedPictureLayout).getVisibility());
    }

    /** The status icon of each row, as a drawable resource (0: none). */
    private static List<Integer> icons(ViewGroup list) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.iconImageView);
            // Robolectric's shadow records the resource a drawable was created from, so rows can
            // be compared by resource id. An image view with no drawable maps to 0.
            icons.add(icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }
}
