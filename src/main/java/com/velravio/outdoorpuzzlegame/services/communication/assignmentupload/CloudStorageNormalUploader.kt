/*
 * Uploads a file to cloud storage in one PUT request. It asks the endpoint for a non-resumable
 * upload URL, sends the whole stream, then records the proposal with the endpoint. Progress is
 * reported at 0, 5, 95 and 100, with byte-level progress in between.
 */
package com.velravio.outdoorpuzzlegame.services.communication.assignmentupload

import java.io.IOException
import java.io.InputStream

class CloudStorageNormalUploader : CloudStorageUploader(true) {
    override fun uploadFile(
        assignmentKey: String,
        teamKey: String,
        inputStream: InputStream,
        fileSize: Long,
        contentType: String
    ) {
        // The mark must be set before the upload because the shared uploadFile resets the stream
        // before reading; the read limit is the whole file size.
        setMarkOnInputStream(inputStream, fileSize)

        updateProgress(0)

        val assignmentUploadUrl = getUploadUrl(assignmentKey, teamKey, contentType)

        updateProgress(5)

        // A failed PUT ends the upload before the proposal is finished, so the task can try again.
        if (!uploadFile(inputStream, contentType, assignmentUploadUrl.url, fileSize)) {
            throw IOException("Upload of ${assignmentUploadUrl.filename} failed")
        }

        updateProgress(95)

        finishUpload(assignmentKey, assignmentUploadUrl, teamKey)

        updateProgress(100)
    }

    private fun setMarkOnInputStream(inputStream: InputStream, fileSize: Long) {
        if (inputStream.markSupported()) {
            inputStream.mark(fileSize.toInt())
        } else {
            throw CloudStorageResumableUploader.MarkUnsupportedException()
        }
    }

    private fun getUploadUrl(assignmentKey: String, teamKey: String, contentType: String) =
        activegamesendpoint.getAssignmentUploadUrl(
            assignmentKey,
            contentType,
            teamKey
        ).execute()

}
