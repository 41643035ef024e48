/*
 * Creates a uniquely named temporary picture or video file in the app's external Pictures or
 * Movies directory, and gives out a content URI for it that other apps can use. The file is
 * created lazily on the first read of `file`, which `getIntentUri` triggers if nothing has read it
 * yet. Every activity that can handle the intent is granted read and write access to that URI.
 */
package com.velravio.outdoorpuzzlegame.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment

import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExternalFile(
        private val context: Context,
        type: FileType
) {
    private class ExternalFilesDirNotAvailableException : RuntimeException()

    /**
     * Created once per instance; later reads return the same file.
     */
    val file by lazy {
        val fileName = getFileName(type)

        val directoryType = getDirectory(type)
        val directory: File? = context.getExternalFilesDir(directoryType)

        // Without external storage the temp file falls back to the default temp directory
        if (directory == null) {
            SafeCrashlytics.logException(
                    ExternalFilesDirNotAvailableException())
        }

        /**
         * createTempFile puts a generated number between the prefix and the suffix, so two files
         * made in the same second still get distinct names.
         */
        File.createTempFile(
                fileName,
                ".${getExtension(type)}",
                directory
        )
    }

    private fun getFileName(type: FileType) = when (type) {
        // The timestamp is only to the second; the extra number from createTempFile keeps names
        // unique.
        FileType.Picture -> "Picture_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}_"
        FileType.Video -> "Video_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}_"
    }

    private fun getDirectory(type: FileType) = when (type) {
        FileType.Picture -> Environment.DIRECTORY_PICTURES
        FileType.Video -> Environment.DIRECTORY_MOVIES
    }

    private fun getExtension(type: FileType) = when (type) {
        FileType.Picture -> "jpg"
        FileType.Video -> "mp4"
    }

    fun getIntentUri(
            intent: Intent
    ): Uri {
        // The authority must match a FileProvider declared with this package name plus
        // ".fileprovider"; otherwise getUriForFile throws IllegalArgumentException.
        val photoURI: Uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
        )

        // If no activity matches, the URI is returned with no grants.
        val resInfoList = context.packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(
                    packageName,
                    photoURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        return photoURI
    }
}
