// Stand-in for CameraView's FileCallback: told the saved file, or null when saving failed.
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
