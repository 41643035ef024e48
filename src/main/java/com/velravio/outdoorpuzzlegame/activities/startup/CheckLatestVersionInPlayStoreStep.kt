/*
 * Startup step that asks Google Play whether an immediate in-app update must run before startup
 * goes on. The first doCheck fetches the update info and returns WAIT. Its listeners then either
 * launch the immediate update flow, which leaves nextStep at WAIT, or set CONTINUE_TO_NEXT. Once a
 * flow has been launched, nothing inside this class moves the chain on except an outside call to
 * updateCanceled.
 */
package com.velravio.outdoorpuzzlegame.activities.startup

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics

class CheckLatestVersionInPlayStoreStep(val activity: Activity): StartupStep {

    private var requestActive = false

    /**
     * Created on first use inside doCheck, so the factory only receives the activity when this
     * step actually runs.
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(activity)
    }
    private var nextStep: StartupStep.NextStep = StartupStep.NextStep.WAIT

    override fun doCheck(): StartupStep.NextStep {
        // The info request is made only once; every later poll just returns the outcome the
        // listeners recorded.
        if (requestActive) return nextStep

        appUpdateManager
            .appUpdateInfo
            .also { task ->
                task.addOnSuccessListener { appUpdateInfo ->
                    val updateAvailability = appUpdateInfo.updateAvailability()

                    if (shouldStartUpdate(updateAvailability, appUpdateInfo)) {
                        startUpdate(appUpdateInfo)
                    } else {
                        nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
                    }
                }
                // A failed lookup does not block startup: the exception is logged and the chain
                // continues.
                task.addOnFailureListener { exception ->
                    SafeCrashlytics.logException(exception)
                    nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
                }
            }
        requestActive = true

        return nextStep
    }

    /**
     * For example, UPDATE_AVAILABLE where only flexible updates are allowed gives false, so
     * startup continues without updating. An update already in progress is resumed no matter which
     * types are allowed.
     */
    private fun shouldStartUpdate(updateAvailability: Int, appUpdateInfo: AppUpdateInfo): Boolean {
        return (
            updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
          || (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
              && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
        )
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo, AppUpdateType.IMMEDIATE, activity, updateRequestCode
        )
    }

    /**
     * Lets startup continue after an update flow was launched but did not complete.
     */
    fun updateCanceled() {
        nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
    }

    companion object {
        /**
         * Request code passed to startUpdateFlowForResult, so the update flow's activity result
         * can be told apart from other results.
         */
        const val updateRequestCode: Int = 123
    }

}
