// Stand-in for CameraView's CameraView: a plain view without a camera. takeVideo writes a placeholder file
// and stopVideo, or the end of videoMaxDuration, reports it; takePictureSnapshot reports a PictureResult.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    /** The start of an MP4 file ("ftyp" box), standing in for a recording. */
    private static final byte[] PLACEHOLDER_VIDEO = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Runnable stopVideoRunnable = this::stopVideo;
    private Mode mode = Mode.PICTURE;
    private int videoMaxDuration;
    private File videoFile;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops pending callbacks once the owner is destroyed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Only ON_DESTROY is handled here, and it just drops queued callbacks, while the real view
        // also opens and closes the camera as the owner resumes and pauses.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    /** In milliseconds; 0 or less means no limit. */
    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void takePictureSnapshot() {
        handler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(new PictureResult());
            }
        });
    }

    /**
     * The mode is not checked here, so a video is written even in PICTURE mode, while the real
     * CameraView throws an IllegalStateException when asked for a video in PICTURE mode.
     */
    public void takeVideo(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PLACEHOLDER_VIDEO);
        } catch (IOException e) {
            handler.post(() -> {
                for (CameraListener listener : listeners) {
                    listener.onCameraError(new CameraException(e));
                }
            });
            return;
        }
        videoFile = file;
        if (videoMaxDuration > 0) {
            handler.postDelayed(stopVideoRunnable, videoMaxDuration);
        }
    }

    public void stopVideo() {
        if (videoFile == null) {
            return;
        }
        VideoResult result = new VideoResult(videoFile);
        videoFile = null;
        handler.removeCallbacks(stopVideoRunnable);
        handler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onVideoTaken(result);
            }
        });
    }
}
