/*
 * Shows one assignment, looked up by key from the game service, and lets the player submit a photo
 * or video for it. setAssignment (or the saved-state bundle) supplies the key. gameReady, called
 * through BaseFragment once the bound service reports the game ready, fills in the title, the
 * assignment text, the status and any earlier submission, and enables the buttons according to the
 * status. The buttons launch the camera, the image picker or MakeVideoActivity. onActivityResult
 * sends a successful result on to PhotoPreviewActivity, and a successful preview locks the buttons
 * and shows an upload message.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Assignment;
import com.velravio.outdoorpuzzlegame.activities.MakeVideoActivity;
import com.velravio.outdoorpuzzlegame.activities.PhotoPreviewActivity;
import com.velravio.outdoorpuzzlegame.utils.ExternalFile;
import com.velravio.outdoorpuzzlegame.utils.FileType;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;
import com.velravio.outdoorpuzzlegame.utils.TextToViewGroupConverter;
import com.squareup.picasso.Picasso;

import java.io.File;

public class AssignmentFragment extends BaseFragment {
    /**
     * Parsed from the assignment's type string with valueOf in gameReady, so that string must
     * match one of these names exactly or valueOf throws IllegalArgumentException.
     */
    private enum AssignmentType {
        PictureUpload,
        VideoUpload
    }

    /**
     * Only this code is passed to requestPermissions, as the request code for the single
     * three-permission request made in createClickListener.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION = 0;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    private static final int CAMERA_PERMISSION = 2;
    /**
     * startActivityForResult codes. onActivityResult sends 0, 1 and 3 to onPhotoResult and 2 to
     * onPreviewResult, and acts only on RESULT_OK.
     */
    private static final int CREATE_PHOTO_REQUEST_ID = 0;
    private static final int SELECT_PHOTO_REQUEST_ID = 1;
    private static final int PREVIEW_PHOTO_REQUEST_ID = 2;
    private static final int CREATE_VIDEO_REQUEST_ID = 3;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private static final String SAVE_STATE_ASSIGNMENT_KEY = "assignmentKey";
    private static final String SAVE_STATE_PHOTO_PATH = "photoPath";

    /**
     * Looked up in gameReady and onPhotoResult, and passed to the preview activity as
     * "AssignmentKey".
     */
    private String assignmentKey;
    private TextView titleTextView;
    private LinearLayout containerLayout;
    private Button createButton;
    private Button selectButton;
    private TextView statusTextView;
    private LinearLayout submittedPictureLayout;
    private ImageView submittedPictureView;
    private LinearLayout submittedVideoLayout;
    private VideoView submittedVideoView;
    /**
     * Null until gameReady finds the assignment. While assignmentType is null, createClickListener
     * and onPreviewResult both take their video branches.
     */
    private Assignment assignment;
    private AssignmentType assignmentType;
    /**
     * File URI of the camera's capture target, set in addExternalFileToIntent. onPhotoResult
     * forwards it for camera results instead of reading a URI from the returned intent.
     */
    private Uri currentPhotoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, null);
        titleTextView = view.findViewById(R.id.titleTextView);
        containerLayout = view.findViewById(R.id.containerLayout);
        createButton = view.findViewById(R.id.createButton);
        selectButton = view.findViewById(R.id.selectButton);
        statusTextView = view.findViewById(R.id.statusTextView);
        submittedPictureLayout = view.findViewById(R.id.submittedPictureLayout);
        submittedPictureView = view.findViewById(R.id.submittedPictureView);
        submittedVideoLayout = view.findViewById(R.id.submittedVideoLayout);
        submittedVideoView = view.findViewById(R.id.submittedVideoView);
        createButton.setOnClickListener(createClickListener);
        selectButton.setOnClickListener(selectPhotoClickListener);
        // Restores the key after recreation. gameReady needs it, and gameReady only runs once the
        // service reconnects in onResume. The camera's capture target is restored too, for a
        // result that arrives after recreation.
        if (savedInstanceState != null) {
            assignmentKey = savedInstanceState.getString(SAVE_STATE_ASSIGNMENT_KEY);
            currentPhotoPath = savedInstanceState.getParcelable(SAVE_STATE_PHOTO_PATH);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the assignment is still null and gameReady does the logging. When
        // the fragment resumes again, for example after the camera returns, the assignment is
        // already loaded and the view is logged here.
        if (assignment != null) {
            analyticsEventLogger.logViewItem(assignmentKey, assignment.getName(), "assignment");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_STATE_ASSIGNMENT_KEY, assignmentKey);
        outState.putParcelable(SAVE_STATE_PHOTO_PATH, currentPhotoPath);
    }

    /**
     * Must be called before the fragment is shown, as AssignmentsFragment does with the item's web
     * key. Otherwise gameReady looks up a null key.
     */
    public void setAssignment(String assignmentKey) {
        this.assignmentKey = assignmentKey;
    }

    @Override
    public void gameReady() {
        // A missing assignment is reported and the method returns early, leaving the title, text
        // and buttons as the layout inflated them.
        assignment = gameService.getAssignment(assignmentKey);
        if (assignment == null) {
            SafeCrashlytics.logException(new AssignmentNullException());
            return;
        }
        assignmentType = AssignmentType.valueOf(assignment.getType());
        titleTextView.setText(assignment.getName());
        // The button labels follow the type. Selecting an existing file only ever opens the image
        // picker, so the select button is later enabled only for picture uploads.
        createButton.setText(assignmentType == AssignmentType.PictureUpload ? R.string.create_photo : R.string.create_video);
        selectButton.setText(assignmentType == AssignmentType.PictureUpload ? R.string.select_photo : R.string.select_video);
        addItems();
        String status = assignment.getStatus();
        boolean canCreate;
        // A null status is reported but still allows a submission, and the status text keeps its
        // layout default.
        if (status == null) {
            SafeCrashlytics.logException(new AssignmentStateEmptyException());
            canCreate = true;
        } else {
            switch (status) {
                case "none":
                    statusTextView.setText(R.string.execute_assignment_and_send_picture);
                    canCreate = true;
                    break;
                case "proposal":
                    statusTextView.setText(R.string.assignment_is_send);
                    canCreate = false;
                    break;
                case "declined":
                    // When the jury left a message it is appended on a second line. For example,
                    // "declined" with message M shows the disapproved text, a newline, then the
                    // jury_message format filled with M.
                    if (getMessage() != null) {
                        statusTextView.setText(getString(R.string.assignment_disaproved) + "\n" + getString(R.string.jury_message, getMessage()));
                    } else {
                        statusTextView.setText(R.string.assignment_disaproved);
                    }
                    canCreate = true;
                    break;
                case "approved":
                    if (getMessage() != null) {
                        statusTextView.setText(getString(R.string.assignment_approved) + "\n" + getString(R.string.jury_message, getMessage()));
                    } else {
                        statusTextView.setText(R.string.assignment_approved);
                    }
                    canCreate = false;
                    break;
                default:
                    // "processing" is handled in the default branch and locks submission. Any
                    // other unknown status is reported and allows resubmission, without changing
                    // the status text.
                    if (!assignment.getStatus().equals("processing")) {
                        SafeCrashlytics.logException(new UnknownStatusException("Unknown status: " + status));
                        canCreate = true;
                    } else {
                        statusTextView.setText(R.string.assignment_processing);
                        canCreate = false;
                    }
                    break;
            }
        }
        // Runs after every status branch, so an earlier submission is shown whatever the status.
        showSubmittedResults();
        createButton.setEnabled(canCreate);
        // Example: "declined" with type VideoUpload enables create but not select; "approved"
        // disables both.
        selectButton.setEnabled(canCreate && assignmentType == AssignmentType.PictureUpload);
        analyticsEventLogger.logViewItem(assignmentKey, assignment.getName(), "assignment");
    }

    /**
     * Swaps the server's explicit-content marker for a localized explanation; otherwise returns
     * the raw message, which may be null.
     */
    private String getMessage() {
        String message = assignment.getMessage();
        if (message != null && message.equals("*ExplicitContentDetected*")) {
            return getString(R.string.assignment_declined_because_of_explicitContent);
        } else {
            return message;
        }
    }

    /**
     * Picks the preview by MIME prefix. "image/jpeg" loads into the picture view through Picasso,
     * "video/mp4" plays in the video view, and no picture or any other type hides both layouts.
     */
    private void showSubmittedResults() {
        if (assignment.getPicture() != null && assignment.getPicture().getMimeType().startsWith("image/")) {
            Picasso.get().load(assignment.getPicture().getUrl()).into(submittedPictureView);
            submittedPictureLayout.setVisibility(View.VISIBLE);
        } else {
            submittedPictureLayout.setVisibility(View.GONE);
        }
        if (assignment.getPicture() != null && assignment.getPicture().getMimeType().startsWith("video/")) {
            submittedVideoView.setVideoURI(Uri.parse(assignment.getPicture().getUrl()));
            // The listener sets looping, fit scaling and screen-off behaviour once the media is
            // prepared. start() is called right away, and VideoView begins playback when
            // preparation completes.
            submittedVideoView.setOnPreparedListener(player -> {
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                player.setLooping(true);
                player.setScreenOnWhilePlaying(false);
            });
            submittedVideoView.start();
            submittedVideoLayout.setVisibility(View.VISIBLE);
        } else {
            submittedVideoLayout.setVisibility(View.GONE);
        }
    }

    private void addItems() {
        // Clears earlier content first, so that repeated gameReady calls do not stack duplicate
        // views before the text is converted into child views.
        containerLayout.removeAllViews();
        if (assignment.getText() != null) {
            String text = assignment.getText();
            TextToViewGroupConverter textToViewGroupConverter = new TextToViewGroupConverter();
            textToViewGroupConverter.convert(text, containerLayout, this);
        }

    }

    /**
     * A photo needs storage read, storage write and camera permissions. If any is missing, all
     * three are requested and the flow continues in onRequestPermissionsResult. A video starts
     * MakeVideoActivity with no permission check here.
     */
    private View.OnClickListener createClickListener = view -> {
        if (assignmentType == AssignmentType.PictureUpload) {
            String[] necessaryPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            if (hasPermissions(getActivity(), necessaryPermissions)) {
                startCreatePhotoActivity();
            } else {
                requestPermissions(necessaryPermissions, READ_EXTERNAL_STORAGE_PERMISSION);
            }
        } else {
            startCreateVideoActivity();
        }
    };

    /**
     * Opens the system picker over external-storage images. The chosen item's data URI is
     * forwarded as "PhotoUri" in onPhotoResult.
     */
    private View.OnClickListener selectPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent selectPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(selectPhotoIntent, SELECT_PHOTO_REQUEST_ID);
        }
    };

    /**
     * Returns false at the first permission not granted. A null context or null array returns true
     * without checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the capture only when the first three grant results, in the order requested in
        // createClickListener, are all granted; otherwise it shows a toast.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            startCreatePhotoActivity();
        } else {
            Toast.makeText(getActivity(), getResources().getText(R.string.cant_do_because_of_missing_permissions), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The output target is attached first so currentPhotoPath is set before the camera runs. If no
     * app handles the capture intent, the failure is only reported and nothing else happens.
     */
    private void startCreatePhotoActivity() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        addExternalFileToIntent(intent, FileType.Picture);
        try {
            startActivityForResult(intent, CREATE_PHOTO_REQUEST_ID);
        } catch (ActivityNotFoundException e) {
            SafeCrashlytics.logException(new NoCameraAppException(e));
        }
    }

    /**
     * Two URIs come from the same file: the plain file URI kept for the preview, and the URI from
     * ExternalFile.getIntentUri, which goes to the camera as EXTRA_OUTPUT.
     */
    private void addExternalFileToIntent(Intent intent, FileType fileType) {
        ExternalFile externalFile = new ExternalFile(this.getActivity(), fileType);
        File file = externalFile.getFile();
        currentPhotoPath = Uri.fromFile(file);
        Uri outputUri = externalFile.getIntentUri(intent);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
    }

    /**
     * Passes the File object itself as EXTRA_OUTPUT to the app's own activity. currentPhotoPath is
     * left unchanged, because the video result carries its own URIs.
     */
    private void startCreateVideoActivity() {
        Intent intent = new Intent(getActivity(), MakeVideoActivity.class);
        File file = new ExternalFile(getActivity(), FileType.Video).getFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        startActivityForResult(intent, CREATE_VIDEO_REQUEST_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && (requestCode == CREATE_PHOTO_REQUEST_ID
                || requestCode == SELECT_PHOTO_REQUEST_ID
                || requestCode == CREATE_VIDEO_REQUEST_ID)) {
            onPhotoResult(requestCode, data);
        }
        if (resultCode == Activity.RESULT_OK
                && requestCode == PREVIEW_PHOTO_REQUEST_ID) {
            onPreviewResult();
        }
    }

    /**
     * Returns if the fragment is detached. Otherwise it refreshes the assignment from the service
     * when bound, so the preview gets the current name; if no assignment is found, it sends an
     * empty name and reports it.
     */
    private void onPhotoResult(int requestCode, Intent resultedIntent) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent photoPreviewIntent = new Intent(activity, PhotoPreviewActivity.class);
        photoPreviewIntent.putExtra("AssignmentKey", assignmentKey);
        if (gameService != null) {
            assignment = gameService.getAssignment(assignmentKey);
        }
        if (assignment != null) {
            photoPreviewIntent.putExtra("AssignmentName", assignment.getName());
        } else {
            photoPreviewIntent.putExtra("AssignmentName", "");
            SafeCrashlytics.logException(new AssignmentNullException());
        }
        // "PhotoUri" comes from the stored capture target for the camera, from the picker's data
        // for a selection, and from the result's "PhotoUri" extra for a video, whose data URI also
        // goes out as "VideoUri".
        if (requestCode == CREATE_PHOTO_REQUEST_ID) {
            photoPreviewIntent.putExtra("PhotoUri", currentPhotoPath);
        } else if (requestCode == SELECT_PHOTO_REQUEST_ID) {
            photoPreviewIntent.putExtra("PhotoUri", resultedIntent.getData());
        } else if (requestCode == CREATE_VIDEO_REQUEST_ID) {
            photoPreviewIntent.putExtra("PhotoUri", resultedIntent.<Uri>getParcelableExtra("PhotoUri"));
            photoPreviewIntent.putExtra("VideoUri", resultedIntent.getData());
        }
        startActivityForResult(photoPreviewIntent, PREVIEW_PHOTO_REQUEST_ID);
    }

    /**
     * A successful preview means the submission was accepted for upload, so both buttons are
     * locked and a type-specific message replaces the status text. The button null checks cover a
     * result arriving before the views exist.
     */
    private void onPreviewResult() {
        if (createButton != null) {
            createButton.setEnabled(false);
        }
        if (selectButton != null) {
            selectButton.setEnabled(false);
        }
        if (assignmentType == AssignmentType.PictureUpload) {
            statusTextView.setText(R.string.picture_will_be_uploaded);
        } else {
            statusTextView.setText(R.string.video_will_be_uploaded);
        }
    }

    /**
     * These exception types are only passed to SafeCrashlytics.logException, so reports get
     * distinct class names; none is thrown.
     */
    private static class AssignmentNullException extends Exception {
    }

    private static class AssignmentStateEmptyException extends Exception {
    }

    private static class UnknownStatusException extends Exception {
        UnknownStatusException(String message) {
            super(message);
        }
    }

    private static class NoCameraAppException extends Exception {
        public NoCameraAppException(Throwable throwable) {
            super(throwable);
        }
    }


    /**
     * Fixed name required by BaseFragment's abstract getName.
     */
    @Override
    public String getName() {
        return "Assignment";
    }
}
