/*
 * Startup step that decides from saved settings whether a game is already in progress. When the
 * private settings file holds a GameKey, it opens MainActivity in a fresh task with a fade and
 * returns STOP, ending the chain. Otherwise it returns CONTINUE_TO_NEXT and does nothing else. It
 * finishes synchronously, so it never returns WAIT.
 */
package com.velravio.outdoorpuzzlegame.activities.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.velravio.outdoorpuzzlegame.activities.MainActivity
import com.velravio.outdoorpuzzlegame.activities.StartupActivity
import com.velravio.outdoorpuzzlegame.utils.ApplicationIdlingResource

class CheckRunningGameStep(val activity: Activity) : StartupStep {

    private val tag = javaClass.simpleName

    override fun doCheck(): StartupStep.NextStep {
        var nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT

        val activeGameKey = activity
            .getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE)
            .getString("GameKey", null)

        if (activeGameKey != null) {
            nextStep = StartupStep.NextStep.STOP // Running game found, stop!

            Log.d(tag, "Game is active. Going to MainActivity")
            val mainView = Intent(activity, MainActivity::class.java)
            // Clearing the task removes the startup screen from the back stack, so pressing back
            // in the game does not return here.
            mainView.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(mainView)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

            // Signals idle under the tag StartupActivity set active, because the chain stops here.
            ApplicationIdlingResource.setIdle(StartupActivity::class.java.simpleName)
        }

        return nextStep
    }
}
