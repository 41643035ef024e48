/*
 * Uploads a file to cloud storage in parts that can resume after a break. It gets a resumable URL
 * from the endpoint and opens a session whose Location header gives the session URL. After each
 * failed PUT it backs off, asks the session how many bytes arrived, and PUTs the rest from there.
 * The proposal is finished with the endpoint once every byte is held. first308 keeps state between
 * status checks on the same instance.
 */
package com.velravio.outdoorpuzzlegame.services.communication.assignmentupload

import android.util.Log
import com.velravio.outdoorpuzzlegame.client.common.ExponentialBackoff
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CloudStorageResumableUploader : CloudStorageUploader(false) {

    private val tag = "CloudStorageResumableUp"

    /**
     * Stays true until a status check gets a 308 without a Range header; a second such reply in a
     * row then counts as zero bytes received.
     */
    private var first308 = true

    override fun uploadFile(
        assignmentKey: String,
        teamKey: String,
        inputStream: InputStream,
        fileSize: Long,
        contentType: String
    ) {
        Log.d(tag, "Start uploading file for assignment $assignmentKey")

        updateProgress(0)

        val assignmentUploadUrl =
            activegamesendpoint.getAssignmentUploadUrl(
                assignmentKey,
                contentType,
                teamKey
            ).setResumableUpload(true).execute()

        updateProgress(3)

        val uploadUrl = startResumableUpload(contentType, assignmentUploadUrl.url)
            ?: throw RetrieveResumableUploadUrlFailedException()

        updateProgress(5)

        // The mark must be set before the first PUT, since every PUT, resumed ones included,
        // resets to it and skips forward.
        if (inputStream.markSupported()) {
            inputStream.mark(fileSize.toInt())
        } else {
            throw MarkUnsupportedException()
        }

        // Each pass through the loop counts one failure, whether the status check gave nothing or
        // the resumed PUT failed; the tenth pass throws before waiting, so at most nine status
        // checks are made.
        var uploadFailures = 0
        var uploadFinished = uploadFile(inputStream, contentType, uploadUrl, fileSize)

        val backoff = ExponentialBackoff(32)
        while (!uploadFinished) {
            uploadFailures++
            if (uploadFailures == 10) {
                throw RetrieveUploadStatusFailedException()
            }

            val nextBackoff = backoff.next()
            Log.i(tag, "Waiting for ${nextBackoff / 1000.0}")
            Thread.sleep(nextBackoff)

            val bytesSent = checkUploadStatus(contentType, uploadUrl, fileSize)
            if (bytesSent != null) {
                // With 500 of 1000 bytes on the server, progress is 500 / 1000 * 90 + 5 = 50.
                updateProgress((bytesSent.toFloat() / fileSize * 90 + 5).toInt())

                if (bytesSent == fileSize) {
                    uploadFinished = true
                } else {
                    uploadFinished = uploadFile(inputStream, contentType, uploadUrl, fileSize, bytesSent)
                }
            }
        }

        if (uploadFinished) {
            updateProgress(95)

            finishUpload(assignmentKey, assignmentUploadUrl, teamKey)

            updateProgress(100)
        }
    }

    private fun startResumableUpload(contentType: String, uploadRequestUrl: String): String? {
        Log.d(tag, "Request resumable upload")
        // The session is opened with an empty body of the file's content type; only a 201 reply
        // yields the Location URL, and null makes the caller throw.
        val requestBody = ByteArray(0).toRequestBody(contentType.toMediaType())
        val request = Request.Builder()
            .url(uploadRequestUrl)
            .post(requestBody)
            .addHeader("x-goog-resumable", "start")
            .build()

        val response = uploadClient.newCall(request).execute()
        // Only the status and headers are read, so the response is closed at once.
        response.close()
        if (response.code == 201) {
            return response.header("Location")
        }
        return null
    }

    private fun checkUploadStatus(contentType: String, uploadUrl: String, contentLength: Long): Long? {
        Log.d(tag, "Checking upload status")
        val emptyRequestBody = ByteArray(0).toRequestBody(contentType.toMediaType())
        val requestUploadStatus = Request.Builder()
            .url(uploadUrl)
            .put(emptyRequestBody)
            .header("Content-Range", "bytes */$contentLength")
            .build()

        try {
            val response = uploadClient.newCall(requestUploadStatus).execute()
            response.close()
            val rangeUploaded = response.header("Range")
            if (response.code == 200 || response.code == 201) {
                return contentLength
            } else if (response.code == 308 && rangeUploaded != null) {
                this.first308 = true
                // The last byte is inclusive, so a header of "bytes=0-499" gives 500 bytes received.
                return rangeUploaded.split('-')[1].toLong() + 1
            } else if (response.code == 308 && this.first308) {
                this.first308 = false
            } else if (response.code == 308) {
                this.first308 = true
                return 0
            }
        } catch (e: IOException) {
        }

        return null
    }

    class RetrieveResumableUploadUrlFailedException : RuntimeException("Unable to retrieve resumable upload url and therefor can't start upload.")
    class RetrieveUploadStatusFailedException : RuntimeException("Unable to retrieve upload status and therefor can't resume the upload. Start over.")
    class MarkUnsupportedException : RuntimeException("Mark support is required.")
}
