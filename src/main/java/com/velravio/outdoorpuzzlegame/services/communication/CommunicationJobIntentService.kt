/*
 * Routes background work intents to a job service by their "Action" extra and runs the matching
 * task on the job's worker thread. enqueueWork picks the service class, onHandleWork builds the
 * task for the same action and runs it, and a failed run goes back through enqueueWork with a
 * "Tries" count carried in the intent. The notification counter lives in the companion object, so
 * every subclass in the process shares it.
 */
package com.velravio.outdoorpuzzlegame.services.communication

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.velravio.outdoorpuzzlegame.services.communication.assignmentupload.UploadFileToCloudStorageTask
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics

abstract class CommunicationJobIntentService(
    private val serviceName: String
) : JobIntentService() {

    private val tag = "CommunicationJobIntentS"

    companion object {
        private const val notificationStart = 10
        private var notificationId = notificationStart
        private const val JOB_ID = 1000
        private const val MAX_TRIES = 3
        private const val RETRY_DELAY_MILLISEC = 1000L

        fun enqueueWork(context: Context, work: Intent) {
            // Only "UploadPhoto" is routed, to PhotoUploadService under the shared JOB_ID; any
            // other or missing action is logged to Crashlytics and dropped.
            when (work.getStringExtra("Action")) {
                "UploadPhoto" -> JobIntentService.enqueueWork(context, PhotoUploadService::class.java, JOB_ID, work)
                else -> SafeCrashlytics.logException(RuntimeException("No sure to what service this to send."))
            }
        }

        /**
         * The counter starts at notificationStart, so the first id handed out is 11.
         */
        fun getUniqueNotificationId(): Int {
            notificationId++
            return notificationId
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(tag, "Staring service: ${serviceName}")
    }

    override fun onHandleWork(intent: Intent) {
        // A missing action becomes an empty string and so reaches the exception branch.
        val action = intent.getStringExtra("Action") ?: ""
        val task = when (action) {
            "UploadPhoto" -> {
                UploadFileToCloudStorageTask()
            }
            else -> throw IntentNotSupportedException(action)
        }
        Log.i(tag, "Running task: ${task.javaClass}")
        // A failed task re-enqueues the same intent after a delay that grows with each try, and
        // gives up after MAX_TRIES tries.
        if (!task.run(this, intent)) {
            // A first run has no Tries extra and counts as 1: it waits 1 s and re-enqueues with 2,
            // then waits 2 s and re-enqueues with 3, and a failure on that third run gives up.
            val tries = intent.getIntExtra("Tries", 1)
            if (tries < MAX_TRIES) {
                Log.e(tag, "Task not successful. Trying again.")
                Thread.sleep(RETRY_DELAY_MILLISEC * tries)
                enqueueWork(this, intent.putExtra("Tries", tries + 1))
            } else {
                Log.e(tag, "Task not successful after $tries tries. Giving up.")
            }
        }
    }


    private class IntentNotSupportedException(val action: String) :
        RuntimeException("Intent with $action is not supported.")
}
