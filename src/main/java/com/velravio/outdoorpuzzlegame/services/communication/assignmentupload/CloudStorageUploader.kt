/*
 * Holds the HTTP and endpoint plumbing shared by the normal and resumable uploaders. Subclasses
 * implement the public uploadFile, which calls the protected uploadFile for each PUT, then
 * finishUpload to register the result. They report percentages through updateProgress to every
 * added listener. The HTTP client and the endpoint are both created lazily on first use and kept
 * for the uploader's lifetime.
 */
package com.velravio.outdoorpuzzlegame.services.communication.assignmentupload

import android.util.Log
import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.AssignmentUploadUrl
import com.velravio.outdoorpuzzlegame.client.common.ExponentialBackoff
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader
import com.velravio.outdoorpuzzlegame.utils.http.CountingArrayRequestBody
import com.velravio.outdoorpuzzlegame.utils.http.RestrictedSocketFactory
import java.io.IOException
import java.io.InputStream
import java.util.HashSet
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.closeQuietly
import okio.source

abstract class CloudStorageUploader(retryOnConnectionFailure: Boolean) {

    private val tag = "CloudStorageUploader"

    /**
     * retryOnConnectionFailure comes from the subclass: true for the normal uploader, false for
     * the resumable one, which runs its own status checks and retries.
     */
    protected val uploadClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .socketFactory(RestrictedSocketFactory(16 * 1024))
            .retryOnConnectionFailure(retryOnConnectionFailure)
            .build()
    }

    protected val activegamesendpoint: Activegamesendpoint by lazy {
        EndpointLoader.getActiveGamesEndpoint()
    }

    /**
     * A set, so adding the same listener twice registers it once.
     */
    private val progressListeners = HashSet<(Int) -> Unit>()

    abstract fun uploadFile(assignmentKey: String, teamKey: String, inputStream: InputStream, fileSize: Long, contentType: String)

    @Suppress("BlockingMethodInNonBlockingContext")
    protected fun uploadFile(
        inputStream: InputStream,
        contentType: String,
        uploadUrl: String,
        fileSize: Long,
        startByte: Long = 0
    ): Boolean {

        // reset returns to the mark the caller set, and skip then passes over the bytes already on
        // the server.
        inputStream.reset()
        inputStream.skip(startByte)

        Log.d(tag, "Uploading file [$startByte-$fileSize]")

        // Result should be "bytes 0-56416/56417"
        val requestBytesRangeString = "bytes $startByte-${fileSize-1}/${fileSize}"

        val source = inputStream.source()
        // The body holds fileSize - startByte bytes; with startByte 500 and fileSize 1000 it sends
        // 500 bytes under the range "bytes 500-999/1000", and progress maps the absolute byte
        // count onto 5 to 95.
        val requestBody = CountingArrayRequestBody(source, fileSize - startByte, contentType) { bytesSent ->
            updateProgress(((startByte + bytesSent).toFloat() / fileSize * 90 + 5).toInt())
        }

        val uploadRequest = Request.Builder()
            .url(uploadUrl)
            .put(requestBody)
            .header("Content-Range", requestBytesRangeString)
            .build()

        var uploadSuccessful = false
        try {
            val response = uploadClient.newCall(uploadRequest).execute()
            // Only the status is read, so the response is closed at once.
            response.close()
            // Only 200 counts as success; a 201 or any other status returns false.
            if (response.code == 200) {
                uploadSuccessful = true
            }
        } catch (e: IOException) {
        } finally {
            // A failed PUT leaves the stream open, so the resumable uploader can go on from it.
            if (uploadSuccessful) {
                source.closeQuietly()
            }
        }
        return uploadSuccessful
    }

    protected fun finishUpload(assignmentKey: String, assignmentUploadUrl: AssignmentUploadUrl, teamKey: String) {
        Log.d(tag, "Finishing upload")

        var finishSuccessful = false
        val backoff = ExponentialBackoff(32)
        // Only IOException is retried, with no limit; any other exception leaves the loop and
        // reaches the caller.
        while (!finishSuccessful) {
            try {
                activegamesendpoint.finishUploadAssignmentProposal(
                    assignmentKey,
                    assignmentUploadUrl.filename,
                    teamKey
                ).execute()
                finishSuccessful = true
            } catch (e: IOException) {
                val nextBackoff = backoff.next()
                Thread.sleep(nextBackoff)
            }
        }
    }

    fun addProgressListener(listener: (Int) -> Unit) {
        progressListeners.add(listener)
    }

    fun removeProgressListener(listener: (Int) -> Unit) {
        progressListeners.remove(listener)
    }

    protected fun updateProgress(progress: Int) {
        progressListeners.forEach { it(progress) }
    }
}
