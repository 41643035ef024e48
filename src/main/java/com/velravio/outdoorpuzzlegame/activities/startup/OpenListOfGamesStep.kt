/*
 * Startup step that opens the list of active games in a new, cleared task and marks startup idle.
 * It reaches its result synchronously on every call.
 */
package com.velravio.outdoorpuzzlegame.activities.startup

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.velravio.outdoorpuzzlegame.activities.ListActiveGamesActivity
import com.velravio.outdoorpuzzlegame.activities.StartupActivity
import com.velravio.outdoorpuzzlegame.utils.ApplicationIdlingResource

class OpenListOfGamesStep(val activity: Activity) : StartupStep {

    private val tag: String = javaClass.simpleName

    override fun doCheck(): StartupStep.NextStep {
        Log.d(tag, "No game running. Going to list of games.")
        val intent = Intent(activity, ListActiveGamesActivity::class.java)
        // Clearing the task drops the startup screen, so pressing back from the list does not come
        // back to it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)

        // Signals idle under the tag StartupActivity set active, because the chain stops here.
        ApplicationIdlingResource.setIdle(StartupActivity::class.java.simpleName)

        // The list screen has already been started by this point, so this value does not change
        // where the user ends up.
        return StartupStep.NextStep.CONTINUE_TO_NEXT
    }
}
