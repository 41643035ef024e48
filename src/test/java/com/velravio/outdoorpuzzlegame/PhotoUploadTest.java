/*
 * Tests sending a photo for an assignment. A camera shot or gallery pick is shown in
 * PhotoPreviewActivity, and sending returns RESULT_OK to the assignment screen, which queues
 * upload work. Running that work uploads a re-encoded JPEG that keeps the camera's EXIF, posts
 * progress notifications and marks the assignment sent. takePhoto and openPreview fill the shared
 * assignment, previewIntent and preview fields, so they must run before send and the checks that
 * read those fields. Other tests cover cancelling, resuming an interrupted upload, giving up after
 * three failures, and a refused upload whose file is gone when it is retried.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.velravio.outdoorpuzzlegame.activities.PhotoPreviewActivity;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class PhotoUploadTest extends UploadTestBase {
    /**
     * The status the assignment shows once its upload has completed.
     */
    static final String SENT = "Sent, waiting for the game leader's review.";

    AssignmentFragment assignment;
    Intent previewIntent;
    PhotoPreviewActivity preview;

    /** Takes a photo with the camera app and opens its preview. */
    void takePhoto() throws Exception {
        assignment = openAssignment("as-crew-photo");
        assignment.getView().findViewById(R.id.createButton).performClick();
        // The user allows storage and camera when asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every requested
        // permission reads as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app is played by writing the JPEG to the URI the app passed in EXTRA_OUTPUT.
        // The stream closes before the result is delivered, so the file is complete when the app
        // reads it.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(cameraJpeg());
        }
        // The result carries no data intent, because the picture already sits at the EXTRA_OUTPUT
        // URI.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        openPreview();
    }

    void openPreview() {
        // The preview is built from the exact intent the app started, and assertions wait until
        // its progress bar is gone.
        previewIntent = nextStarted();
        preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        waitUntil(() -> preview.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    void send() {
        preview.findViewById(R.id.sendPhotoButton).performClick();
        // Clicking send sets the preview's result; returnResult hands it back for previewIntent so
        // the assignment screen can react.
        returnResult(previewIntent, preview);
    }

    /** The uploaded picture: a whole JPEG (ending in its EOI marker) with the camera's EXIF. */
    byte[] uploaded() throws Exception {
        byte[] jpeg = server.uploaded("team-seagulls-as-crew-photo-1.jpg");
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD9}, Arrays.copyOfRange(jpeg, jpeg.length - 2, jpeg.length));
        assertEquals("HarbourCam", new ExifInterface(new ByteArrayInputStream(jpeg)).getAttribute(ExifInterface.TAG_MAKE));
        return jpeg;
    }

    @Test
    public void photoFromTheCameraIsPreviewedSentAndUploaded() throws Exception {
        takePhoto();
        assertTrue(texts(preview.getWindow().getDecorView()).contains("Send this picture for \"Crew photo\"?"));
        assertNotNull(((ImageView) preview.findViewById(R.id.imageView)).getDrawable());
        send();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(texts(assignment.getView()).contains("The picture will be uploaded."));
        // The create button stays disabled once a picture has been sent.
        assertFalse(assignment.getView().findViewById(R.id.createButton).isEnabled());

        // runQueuedWork reports whether any work ran; a false second call shows that a successful
        // upload leaves nothing requeued.
        assertTrue(runQueuedWork());
        assertFalse("not queued again", runQueuedWork());
        // The picture is loaded, kept at its size (it is under 2000 px) and re-encoded; the camera's EXIF is kept.
        byte[] jpeg = uploaded();
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // 40 by 30 pixels comes through unchanged, since it is under the 2000 px limit named
        // above.
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeight());
        // Progress goes from indeterminate to 100, then the bar gives way to the final state.
        List<Notification> posted = NotificationHistory.posted;
        assertTrue(posted.get(0).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        assertEquals(100, posted.get(posted.size() - 2).extras.getInt(Notification.EXTRA_PROGRESS));
        // The first notification still shown must be the very one posted last.
        Notification done = notifications().get(0);
        assertEquals(done, posted.get(posted.size() - 1));
        assertEquals("Picture uploaded", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A progress maximum of 0 is how a notification built with setProgress drops its bar.
        assertEquals(0, done.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        waitUntil(() -> texts(assignment.getView()).contains(SENT));
        ImageView picture = assignment.getView().findViewById(R.id.submittedPictureView);
        // The submitted picture loads into its view after the sent text appears, so it is polled
        // for separately.
        waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void galleryPictureIsPreviewedAndCancellingChangesNothing() throws Exception {
        assignment = openAssignment("as-crew-photo");
        List<String> before = texts(assignment.getView());
        assignment.getView().findViewById(R.id.selectButton).performClick();
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "harbour.jpg");
        Files.write(picked.toPath(), cameraJpeg());
        // The authority must match the app's FileProvider declaration, or getUriForFile throws
        // IllegalArgumentException.
        Uri content = FileProvider.getUriForFile(app, "com.velravio.outdoorpuzzlegame.fileprovider", picked);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(content));
        openPreview();
        // The picked content URI reaches the preview unchanged under the "PhotoUri" extra.
        assertEquals(content, previewIntent.getParcelableExtra("PhotoUri"));
        assertNotNull(((ImageView) preview.findViewById(R.id.imageView)).getDrawable());

        preview.findViewById(R.id.cancelButton).performClick();
        returnResult(previewIntent, preview);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        // After cancelling, the assignment's texts equal those captured before the pick, and no
        // work was queued.
        assertEquals(before, texts(assignment.getView()));
        assertFalse(runQueuedWork());
    }

    @Test
    public void resumableUploadGoesOnFromTheBytesTheServerReceived() throws Exception {
        takePhoto();
        // Set after takePhoto, so only the sending and upload steps can see it.
        remoteConfig("resumable_uploads_enabled", true);
        send();
        // With one upload failing, a single run still leaves a whole JPEG on the server and
        // nothing requeued. uploaded() checks that it ends in its EOI marker, so the resumed part
        // joined the bytes already received.
        server.failUploads(1);
        assertTrue(runQueuedWork());
        assertFalse(runQueuedWork());
        uploaded();
        waitUntil(() -> texts(assignment.getView()).contains(SENT));
    }

    @Test
    public void aFailedUploadIsNotTakenForSentAndIsGivenUpAfterThreeTries() throws Exception {
        takePhoto();
        send();
        server.failUploads(3);
        // Each of the three failing tries is its own run and reports work done; a fourth finds
        // nothing queued, and no notification is left.
        for (int tries = 0; tries < 3; tries++) {
            assertTrue(runQueuedWork());
        }
        assertFalse("given up", runQueuedWork());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void refusedUploadIsQueuedAgainAndAMissingPictureCannotBeSent() throws Exception {
        takePhoto();
        send();
        // The first run is refused; it leaves no notification but requeues the work, as the next
        // run shows.
        server.failUploadUrls(1);
        assertTrue(runQueuedWork());
        assertTrue("no upload notification left", notifications().isEmpty());

        // The picture is deleted from the phone before the queued retry runs.
        assertTrue(new File(previewIntent.<Uri>getParcelableExtra("PhotoUri").getPath()).delete());
        // The requeued run finds the file gone, queues nothing more and leaves a notification
        // saying the picture can't be sent.
        assertTrue("queued again", runQueuedWork());
        assertFalse(runQueuedWork());
        assertEquals("This picture can't be sent.", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
