// Stand-in for CameraView's PictureResult: a snapshot that saves as a small plain JPEG.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureResult {
    PictureResult() {
    }

    /** Writes the JPEG, then calls back on the main thread with the file (null if writing failed). */
    public void toFile(File file, FileCallback callback) {
        File saved = file;
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = null;
        }
        File result = saved;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFileReady(result));
    }
}
