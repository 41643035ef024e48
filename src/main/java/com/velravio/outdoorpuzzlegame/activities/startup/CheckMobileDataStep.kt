package com.velravio.outdoorpuzzlegame.activities.startup

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.velravio.outdoorpuzzlegame.dialogs.NoConnectionDialog

/**
 * Continues when the device has a network connection. Otherwise it shows NoConnectionDialog and
 * waits: Retry checks again, declining finishes the activity and stops the chain.
 */
class CheckMobileDataStep(val activity: Activity) : StartupStep {

    private var dialogShowing = false
    private var stopped = false

    override fun doCheck(): StartupStep.NextStep {
        if (stopped) return StartupStep.NextStep.STOP
        // While the dialog is up, only its buttons move on.
        if (dialogShowing) return StartupStep.NextStep.WAIT
        if (isConnected()) return StartupStep.NextStep.CONTINUE_TO_NEXT

        dialogShowing = true
        object : NoConnectionDialog(activity) {
            override fun onReconnect() {
                dialogShowing = false
            }

            override fun onNoRetry() {
                stopped = true
                activity.finish()
            }
        }.show()

        return StartupStep.NextStep.WAIT
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
