/*
 * Startup step that waits for the Firebase installation id request to finish. The first doCheck
 * call starts the request and returns WAIT. Later calls only report the nextStep that the task's
 * listeners set: CONTINUE_TO_NEXT on completion, or STOP after the failure is recorded.
 */
package com.velravio.outdoorpuzzlegame.activities.startup

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations

class CheckCloudMessagingStep(val context: Context) : StartupStep {

    /**
     * Set once the request has been issued, so repeated polling never starts a second one.
     */
    private var running = false
    private var nextStep = StartupStep.NextStep.WAIT

    override fun doCheck(): StartupStep.NextStep {
        if (!running) {

            // Warning: non-blocking task
            // Waits until the Firebase installation id request has completed
            FirebaseInstallations.getInstance().id
                .addOnCompleteListener {
                    nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
                }
                .addOnFailureListener {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    nextStep = StartupStep.NextStep.STOP
                }

            running = true
        }

        return nextStep
    }
}
