/*
 * Uploads one photo or video chosen for an assignment to cloud storage and keeps an Android
 * notification updated with its progress. run reads the assignment, media URIs and team key,
 * stores them in fields, loads a preview bitmap, and then takes the image path or the video path.
 * Both paths pick a resumable or plain uploader from remote config, feed its progress callbacks
 * into updateNotification, and on completion log an analytics event and stop the performance
 * trace. updateNotification and the progress listeners read the fields that run sets, so run must
 * be the entry point for each use.
 */
package com.velravio.outdoorpuzzlegame.services.communication.assignmentupload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.communication.CommunicationJobIntentService;
import com.velravio.outdoorpuzzlegame.services.communication.CommunicationServiceTask;
import com.velravio.outdoorpuzzlegame.utils.BitmapLoader;
import com.velravio.outdoorpuzzlegame.utils.RemoteConfig;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Objects;

/**
 * Keeps per-run state in fields, so one instance should serve only one run at a time.
 */
public class UploadFileToCloudStorageTask implements CommunicationServiceTask {

    private static final String TAG = "UploadFileToCloudStorageTask";

    /**
     * Number of bytes getBytes reads per call; it sets the copy chunk size, not a limit on file
     * size.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int BUFFER_SIZE = 1024;
    private String assignmentName;
    private String assignmentKey;
    /**
     * Taken fresh for each run. It is the notification's id, so every update replaces the same
     * notification, and it is also the PendingIntent request code.
     */
    private int notificationId;
    private NotificationManager notificationManager;
    /**
     * Stays null when there is no photo URI or loading fails; run uses that null to choose a path.
     */
    private Bitmap notificationBitmap;
    private Context context;


    @Override
    public boolean run(Context context, Intent intent) {
        // The trace is stopped only after an upload completes; exits through the catch blocks
        // leave it running.
        Trace assignmentPhotoUploadTrace = FirebasePerformance.startTrace("assignment_photo_upload");
        this.context = context;
        notificationId = CommunicationJobIntentService.Companion.getUniqueNotificationId();
        Log.i(TAG, "notificationId for task: " + notificationId);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assignmentName = intent.getStringExtra("AssignmentName");
        // If TeamKey is absent, null is passed on to the uploader and to analytics.
        SharedPreferences prefs = context.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
        String teamKey = prefs.getString("TeamKey", null);
        assignmentKey = intent.getStringExtra("AssignmentKey");

        // Shown before the bitmap is loaded, so it has no picture yet; -1 makes updateNotification
        // draw an indeterminate bar.
        updateNotification(null, context.getResources().getString(R.string.picture_upload), R.drawable.ic_stat_cloud_upload, -1);

        Uri chosenPhotoUri = intent.getParcelableExtra("PhotoUri");
        Uri chosenVideoUri = intent.getParcelableExtra("VideoUri");
        if (chosenVideoUri != null)
            Log.i(TAG, "Uploading video: " + chosenVideoUri.toString());
        else
            Log.i(TAG, "Uploading photo: " + chosenPhotoUri);

        // Create notification photo bitmap, used for each update
        if (chosenPhotoUri != null) {
            notificationBitmap = BitmapLoader.loadBitmap(context, chosenPhotoUri);
        }

        // There are four cases. A bitmap and no video uploads the photo. A bitmap and a video
        // uploads the video with the photo as its preview. No bitmap and no video only shows the
        // error notification. No bitmap but a video still uploads the video, without a picture in
        // the notification.
        if (notificationBitmap != null) {
            if (chosenVideoUri == null) {
                if (!uploadImage(context, assignmentPhotoUploadTrace, teamKey, chosenPhotoUri)) return false;
            } else {
                if (!uploadVideo(context, assignmentPhotoUploadTrace, teamKey, chosenVideoUri)) return false;
            }
        } else if (chosenVideoUri == null) {
            // No upload is attempted here, and run still ends by returning true; the problem shows
            // only in the notification.
            updateNotificationWithError();
        } else {
            if (!uploadVideo(context, assignmentPhotoUploadTrace, teamKey, chosenVideoUri)) return false;
        }
        Log.i(TAG, "Uploading finished");
        return true;
    }

    private boolean uploadImage(Context context, Trace trace, String teamKey, Uri chosenPhotoUri) {
        boolean success;
        try {
            // Progress 0 keeps the bar indeterminate until the uploader reports its first positive
            // value.
            updateNotification(notificationBitmap, context.getResources().getString(R.string.picture_upload), R.drawable.ic_stat_cloud_upload, 0);

            // Upload image data
            byte[] photoData;
            // The original file bytes are read in full so their EXIF data can be carried over to
            // the re-encoded JPEG.
            try (InputStream photoStream = context.getContentResolver().openInputStream(chosenPhotoUri)) {
                photoData = getBytes(photoStream);
            }
            success = uploadPhotoWithProgress(notificationBitmap, photoData, teamKey, assignmentKey);

            // 101 is above 100, which makes updateNotification remove the progress bar.
            updateNotification(notificationBitmap,
                    context.getResources().getString(success ? R.string.picture_upload_complete : R.string.picture_upload_failed), R.drawable.ic_stat_cloud_data, 101);

            // Write final event to Firebase Analytics.
            logAnalyticsEvent(context, teamKey, success, "picture");

            if (success)
                trace.stop();
        } catch (IOException | CloudStorageResumableUploader.RetrieveResumableUploadUrlFailedException | CloudStorageResumableUploader.RetrieveUploadStatusFailedException e) {
            // On failure the notification is cancelled rather than replaced with an error message,
            // and the exception is reported before returning false.
            Log.e(TAG, "Problem uploading picture", e);
            Log.i(TAG, "canceling notification " + notificationId);
            notificationManager.cancel(notificationId);
            SafeCrashlytics.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns false only when there is no bitmap. Otherwise it returns true once uploadFile
     * returns, and upload errors surface as exceptions.
     */
    private boolean uploadPhotoWithProgress(Bitmap bitmap, byte[] imageData, String teamKey, String assignmentKey) throws IOException {
        if (bitmap == null)
            return false;

        // Get image bitmap as bytes
        ByteArrayOutputStream imageByteStream = new ByteArrayOutputStream();
        // The uploaded image is the decoded bitmap re-encoded as JPEG at quality 90, not the
        // original file, and the size sent is the length of this new array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageByteStream);
        byte[] photoData = imageByteStream.toByteArray();

        // Carries EXIF metadata from the original bytes onto the re-encoded ones, since
        // Bitmap.compress does not write it.
        photoData = ExifCopier.copyExifData(
                imageData,
                photoData,
                Collections.emptyList());

        CloudStorageUploader uploader;
        // The remote config flag chooses the uploader; both are driven through the same
        // CloudStorageUploader calls.
        if (RemoteConfig.Companion.getInstance().getResumableUpload())
            uploader = new CloudStorageResumableUploader();
        else
            uploader = new CloudStorageNormalUploader();

        // Called by the uploader with each progress value. Each call rebuilds and reposts the
        // notification under the same id, and setOnlyAlertOnce keeps these updates from alerting
        // again.
        uploader.addProgressListener(progress -> {
            Log.d(TAG, "Upload progress: " + progress);
            updateNotification(notificationBitmap, context.getResources().getString(R.string.picture_upload), R.drawable.ic_stat_cloud_data, progress);
            return null;
        });
        uploader.uploadFile(assignmentKey, teamKey, new ByteArrayInputStream(photoData), photoData.length, "image/jpeg");
        return true;
    }

    private boolean uploadVideo(Context context, Trace trace, String teamKey, Uri chosenVideoUri) {
        try {
            // The photo bitmap, if any, is reused as the video's preview picture.
            updateNotification(notificationBitmap, context.getResources().getString(R.string.video_upload), R.drawable.ic_stat_cloud_upload, 0);

            // Upload video data
            boolean success = uploadVideoWithProgress(chosenVideoUri, teamKey, assignmentKey);

            updateNotification(notificationBitmap,
                    context.getResources().getString(R.string.video_upload_complete), R.drawable.ic_stat_cloud_data, 101);

            // Write final event to Firebase Analytics.
            logAnalyticsEvent(context, teamKey, success, "video");
            // Unlike the image path, the trace is stopped whenever the upload returns without an
            // exception.
            trace.stop();
        } catch (IOException | CloudStorageResumableUploader.RetrieveResumableUploadUrlFailedException | CloudStorageResumableUploader.RetrieveUploadStatusFailedException e) {
            Log.e(TAG, "Problem uploading picture", e);
            Log.i(TAG, "canceling notification " + notificationId);
            notificationManager.cancel(notificationId);
            SafeCrashlytics.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Streams the video from disk instead of loading it into memory as the photo path does, and
     * passes the file length as the content size.
     */
    private boolean uploadVideoWithProgress(Uri videoUri, String teamKey, String assignmentKey) throws IOException {
        CloudStorageUploader uploader;
        if (RemoteConfig.Companion.getInstance().getResumableUpload())
            uploader = new CloudStorageResumableUploader();
        else
            uploader = new CloudStorageNormalUploader();

        uploader.addProgressListener(progress -> {
            Log.d(TAG, "Upload progress: " + progress);
            updateNotification(notificationBitmap, context.getResources().getString(R.string.video_upload), R.drawable.ic_stat_cloud_data, progress);
            return null;
        });
        // The URI's path is used as a plain file path, so this works only when that path names a
        // readable local file; a null path throws here.
        File file = new File(Objects.requireNonNull(videoUri.getPath()));
        // Closed here as well, since the uploader leaves it open after a failed upload.
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
            uploader.uploadFile(assignmentKey, teamKey, inputStream, file.length(), "video/mp4");
        }
        return true;
    }

    /**
     * Success events carry the assignment, team and media type; failure events carry no
     * parameters.
     */
    private void logAnalyticsEvent(Context context, String teamKey, boolean success, final String type) {
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putString("assignment_key", assignmentKey);
            bundle.putString("assignment_name", assignmentName);
            bundle.putString("team_key", teamKey);
            bundle.putString("assignment_type", type);
            FirebaseAnalytics.getInstance(context).logEvent("assignment_proposal_added", bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("assignment_proposal_failed", null);
        }
    }

    /**
     * Builds a new notification on every call and posts it under notificationId, replacing the
     * previous one.
     */
    private void updateNotification(Bitmap notificationBitmap, String contentText, int iconId, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setContentTitle(assignmentName);
        builder.setSmallIcon(iconId);
        builder.setContentText(contentText);
        builder.setOnlyAlertOnce(true);
        // Progress over 100 hides the bar, as 101 does for finished states. Values from 1 to 100
        // draw a determinate bar, so 45 fills 45 of 100. Zero or below draws an indeterminate bar.
        if (progress > 100) {
            builder.setProgress(0, 0, false);
        } else if (progress > 0) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(100, 0, true);
        }

        // Go to assignment when tapping the notification
        Intent assignmentListIntent = new Intent(context, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity instead of stacking a new one,
        // and the assignment key goes along as an extra.
        assignmentListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assignmentListIntent.putExtra("AssignmentKey", assignmentKey);
        // Using notificationId as the request code keeps each task's PendingIntent separate, so
        // concurrent uploads do not share one intent and its assignment key.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationId, assignmentListIntent,
                PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // Without a bitmap the notification keeps the default compact style.
        if (notificationBitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(notificationBitmap);
            bigPictureStyle.setBigContentTitle(assignmentName);
            bigPictureStyle.setSummaryText(contentText);
            builder.setStyle(bigPictureStyle);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    private void updateNotificationWithError() {
        // Uses 101 so the bar is removed and only the error icon and text are shown.
        updateNotification(notificationBitmap, context.getResources().getString(R.string.cant_send_this_picture), R.drawable.wrong, 101);
    }

    /**
     * Reads until read returns -1 and holds the whole content in memory; an empty stream yields an
     * empty array.
     */
    private static byte[] getBytes(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }
}
