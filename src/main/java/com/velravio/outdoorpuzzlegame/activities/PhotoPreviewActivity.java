/*
 * Shows a photo or video the player picked for an assignment and asks whether to send it. onCreate
 * reads the assignment key, name and media URIs from the launching intent. It then either decodes
 * the photo off the main thread through LoadBitmap or starts a looping video preview. The question
 * and button are worded for video when a video URI is present and for a photo otherwise. Sending
 * hands the media to PhotoUploadService and closes with RESULT_OK, while cancelling closes with
 * RESULT_CANCELED.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.services.communication.PhotoUploadService;
import com.velravio.outdoorpuzzlegame.utils.BitmapLoader;

public class PhotoPreviewActivity extends BaseActivity {
    private ProgressBar progressBar;
    private ImageView imageView;
    private VideoView videoView;
    private TextView questionTextView;
    private Button cancelButton;
    private Button sendPhotoButton;

    private String assignmentKey;
    private String assignmentName;
    private Uri photoUri;
    private Uri videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopreview);

        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.videoView);
        questionTextView = findViewById(R.id.questionTextView);
        cancelButton = findViewById(R.id.cancelButton);
        sendPhotoButton = findViewById(R.id.sendPhotoButton);

        Intent intent = getIntent();
        assignmentKey = intent.getStringExtra("AssignmentKey");
        assignmentName = intent.getStringExtra("AssignmentName");
        photoUri = intent.getParcelableExtra("PhotoUri");
        videoUri = intent.getParcelableExtra("VideoUri");

        // The progress bar stays visible until LoadBitmap finishes, whether the photo decodes or
        // not.
        if (photoUri != null) {
            new LoadBitmap().execute(photoUri);
        }
        if (videoUri != null) {
            videoView.setVideoURI(videoUri);
            // Scales the video to fit, repeats it, and lets the screen turn off during playback.
            videoView.setOnPreparedListener(mp -> {
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mp.setLooping(true);
                mp.setScreenOnWhilePlaying(false);
            });
            videoView.start();

            // A video needs no bitmap decoding, so the progress bar is hidden right away.
            progressBar.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }

        if (videoUri == null) {
            questionTextView.setText(getResources().getString(R.string.send_this_picture, assignmentName));
            sendPhotoButton.setText(R.string.send_photo);
        } else {
            questionTextView.setText(getResources().getString(R.string.send_this_video, assignmentName));
            sendPhotoButton.setText(R.string.send_video);
        }

        cancelButton.setOnClickListener(cancelClickListener);
        sendPhotoButton.setOnClickListener(sendPhotoClickListener);

        setTitle(assignmentName);
    }

    private View.OnClickListener cancelClickListener = view -> {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    };

    /**
     * The upload is only queued here, so the activity can finish at once while the service does
     * the work.
     */
    private View.OnClickListener sendPhotoClickListener = view -> {
        startUploading();

        setResult(RESULT_OK, new Intent());
        finish();
    };

    private void startUploading() {
        // Only URIs whose text contains "OutdoorPuzzleGame" are registered with the media store,
        // by file path and as JPEG. Any other URI is uploaded without this step.
        if (photoUri != null && photoUri.toString().contains("OutdoorPuzzleGame")) {
            // Add taken photos to the gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photoUri.getPath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // The service gets the same keys the activity was started with, plus an "Action" of
        // "UploadPhoto". Both URIs are passed even when one of them is null.
        Intent photoUploadIntent = new Intent(this, PhotoUploadService.class);
        photoUploadIntent.putExtra("Action", "UploadPhoto");
        photoUploadIntent.putExtra("AssignmentKey", assignmentKey);
        photoUploadIntent.putExtra("PhotoUri", photoUri);
        photoUploadIntent.putExtra("VideoUri", videoUri);
        photoUploadIntent.putExtra("AssignmentName", assignmentName);
        PhotoUploadService.Companion.enqueueWork(this, photoUploadIntent);

        // Centred, so the confirmation stays visible while this screen closes.
        Toast toast = Toast.makeText(this, getResources().getText(R.string.picture_will_be_uploaded), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Decodes the photo on a background thread and updates the views back on the main thread.
     */
    private class LoadBitmap extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            return BitmapLoader.loadBitmap(PhotoPreviewActivity.this, uris[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            progressBar.setVisibility(View.GONE);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                sendPhotoButton.setEnabled(false);
                questionTextView.setText(R.string.cant_send_this_picture);
            }
        }
    }

    @Override
    protected String getName() {
        return "Photo preview";
    }
}
