/*
 * Drives the video assignment end to end on Robolectric: it opens the assignment, records a clip
 * in MakeVideoActivity, confirms it in PhotoPreviewActivity, then runs the queued upload job and
 * compares the server's copy with the recorded file. recordAndSend holds the shared steps and
 * leaves the assignment fragment and the recorded file in fields for the later checks. Upload work
 * only runs when the test calls runQueuedWork. The second test repeats the flow with the
 * resumable_uploads_enabled remote setting on and server.failUploads(1) set before the job runs,
 * and still expects one job and the complete file.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.velravio.outdoorpuzzlegame.activities.MakeVideoActivity;
import com.velravio.outdoorpuzzlegame.activities.PhotoPreviewActivity;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class VideoUploadTest extends UploadTestBase {

    AssignmentFragment assignment;
    File output;

    @Test
    public void videoIsRecordedPreviewedSentAndUploaded() throws Exception {
        recordAndSend();
        // Exactly one job must be queued: the first call runs it and the second finds the queue
        // empty and returns false, so a job queued again by the service would fail here.
        assertTrue(runQueuedWork());
        assertFalse(runQueuedWork());
        // The bytes the camera wrote to the EXTRA_OUTPUT file must arrive unchanged under the name
        // the upload gives them.
        assertArrayEquals(Files.readAllBytes(output.toPath()), server.uploaded("team-seagulls-as-harbour-video-1.mp4"));
        // Index 0 is the first notification posted during the test, so the finished-upload text
        // must come before any other.
        assertEquals("Video uploaded", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitUntil(() -> texts(assignment.getView()).contains("Sent, waiting for the game leader's review."));
        assertEquals(View.VISIBLE, assignment.getView().findViewById(R.id.submittedVideoLayout).getVisibility());
    }

    @Test
    public void resumableVideoUploadGoesOnFromTheBytesTheServerReceived() throws Exception {
        remoteConfig("resumable_uploads_enabled", true);
        recordAndSend();
        server.failUploads(1);
        assertTrue(runQueuedWork());
        assertFalse(runQueuedWork());
        assertArrayEquals(Files.readAllBytes(output.toPath()), server.uploaded("team-seagulls-as-harbour-video-1.mp4"));
    }

    /** Records a video for the harbour video assignment, previews it and sends it. */
    void recordAndSend() throws Exception {
        assignment = openAssignment("as-harbour-video");
        assignment.getView().findViewById(R.id.createButton).performClick();
        Intent record = nextStarted();
        // The assignment screen chooses the file the camera writes and passes it as EXTRA_OUTPUT;
        // it is kept so later steps can compare bytes with the server's copy.
        output = (File) record.getSerializableExtra(MediaStore.EXTRA_OUTPUT);
        MakeVideoActivity camera = Robolectric.buildActivity(MakeVideoActivity.class, record).setup().get();
        View recordButton = camera.findViewById(R.id.recordFab);
        recordButton.performClick();
        // Records for two seconds of the minute allowed.
        waitUntil(() -> texts(camera.getWindow().getDecorView()).contains("0:58 left"));
        recordButton.performClick();
        // The second click stops recording, and the activity must finish on its own before its
        // result can be read.
        waitUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(Uri.fromFile(output), shadowOf(camera).getResultIntent().getData());
        // The snapshot path is the video path with ".mp4" replaced by ".jpg", for example clip.mp4
        // becomes clip.jpg; String.replace changes every ".mp4" in the path.
        File snapshot = new File(output.getPath().replace(".mp4", ".jpg"));
        assertEquals(Uri.fromFile(snapshot), shadowOf(camera).getResultIntent().getParcelableExtra("PhotoUri"));
        // Without handing the result back, the main screen never learns of the recording and
        // starts no preview, so the next started intent would be missing.
        returnResult(record, camera);

        Intent previewIntent = nextStarted();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        assertTrue(texts(preview.getWindow().getDecorView()).contains("Send this video for \"Harbour video\"?"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.videoView).getVisibility());
        preview.findViewById(R.id.sendPhotoButton).performClick();
        returnResult(previewIntent, preview);
        // The confirmation text is checked before any queued work runs, so it must not depend on
        // the upload.
        assertTrue(texts(assignment.getView()).contains("The video will be uploaded."));
    }
}
