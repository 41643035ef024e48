// Stand-in for CameraView's CameraException; the stand-in's only error (writing the video file) is recoverable.
package com.otaliastudios.cameraview;

public class CameraException extends Exception {
    CameraException(Throwable cause) {
        super(cause);
    }

    public boolean isUnrecoverable() {
        return false;
    }
}
