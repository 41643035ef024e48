/*
 * Loads an image from a content URI, shrinks it so no side exceeds 2000 px, then turns it upright
 * by the angle its EXIF orientation tag gives. Scaling runs before rotation, and since the
 * rotations are quarter turns the size bound still holds afterwards. Read failures are logged
 * rather than thrown.
 */
package com.velravio.outdoorpuzzlegame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    public static final int MAXSIZE_FOR_A_SIDE = 2000;
    public static final int ONE_QUARTER = 90;
    public static final int TWO_QUARTER = 180;
    public static final int THREE_QUARTER = 270;

    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(final Context context, Uri fileUri) {
        // Stays null if the image can't be read, and then null is returned even though the
        // orientation is still looked up.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), fileUri);
            bitmap = resizeBitmap(bitmap);
        } catch (IOException e) {
            SafeCrashlytics.logException(e);
        }

        int rotate = 0;
        try {
            ExifInterface exif = null;
            // The URI is opened a second time, apart from the bitmap read, just to parse EXIF, and
            // the stream is closed in finally even if parsing fails.
            InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
            if (inputStream != null) {
                try {
                    exif = new ExifInterface(inputStream);
                } finally {
                    inputStream.close();
                }
            }
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            // Any orientation not listed here, including normal and the mirrored ones, leaves
            // rotate at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = THREE_QUARTER;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = TWO_QUARTER;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = ONE_QUARTER;
                    break;
            }
        } catch (IOException e) {
            SafeCrashlytics.logException(e);
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Scales so the longer side is at most 2000 px, keeping the aspect ratio. Smaller images keep
     * their size.
     */
    private static Bitmap resizeBitmap(Bitmap bitmap) {
        // Example: 4000x3000 becomes 2000x1500, 3000x4000 becomes 1500x2000, and a 3000x3000
        // square takes the else branch and becomes 2000x2000; the int cast drops any fraction.
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) <= MAXSIZE_FOR_A_SIDE) {
            return bitmap;
        }
        int targetWidth = MAXSIZE_FOR_A_SIDE;
        int targetHeight = MAXSIZE_FOR_A_SIDE;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            targetHeight = (int) (((double) bitmap.getHeight() / (double) bitmap.getWidth()) * targetWidth);
        } else {
            targetWidth = (int) (((double) bitmap.getWidth() / (double) bitmap.getHeight()) * targetHeight);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        return bitmap;
    }
}
