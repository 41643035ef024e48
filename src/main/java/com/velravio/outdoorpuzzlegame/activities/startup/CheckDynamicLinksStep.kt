package com.velravio.outdoorpuzzlegame.activities.startup

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.ActiveGame
import com.velravio.outdoorpuzzlegame.activities.JoinGameActivity
import com.velravio.outdoorpuzzlegame.activities.StartupActivity
import com.velravio.outdoorpuzzlegame.utils.ApplicationIdlingResource
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics
import java.io.IOException

/**
 * Reads a pending dynamic link from the launch intent. If one is found, it loads that game and
 * opens the join screen.
 */
class CheckDynamicLinksStep(val activity: Activity) : StartupStep {

    private var checkingDynamicLinks = false
    private var nextStep = StartupStep.NextStep.WAIT

    override fun doCheck(): StartupStep.NextStep {
        // Only one lookup runs at a time, and none starts once the step has decided its outcome.
        if (!checkingDynamicLinks && nextStep == StartupStep.NextStep.WAIT) {
            checkingDynamicLinks = true
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.intent)
                .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    val deepLink = pendingDynamicLinkData?.link

                    if (deepLink != null) {
                        Log.d(javaClass.simpleName, "Deeplink found: $deepLink")
                        // This is null when the link has no activegamekey parameter; the task then
                        // finds no game.
                        val activeGameKey = deepLink.getQueryParameter("activegamekey")
                        LoadActiveGameTask(activity).execute(activeGameKey)
                        // The chain waits until the loaded game decides the outcome.
                        nextStep = StartupStep.NextStep.WAIT
                    } else {
                        nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
                    }
                }
                .addOnFailureListener(activity) { _ ->
                    nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
                }
        }

        return nextStep
    }

    /**
     * Fetches the game off the main thread. onPostExecute runs on the main thread and updates the
     * outer step's state.
     */
    inner class LoadActiveGameTask(val activity: Activity) : AsyncTask<String?, Void?, ActiveGame?>() {
        override fun doInBackground(vararg activeGameKey: String?): ActiveGame? = try {
            activeGameKey[0]?.let { EndpointLoader.getActiveGamesEndpoint().getActiveGame(it).execute() }
        } catch (e: IOException) {
            // A failed call, e.g. for a game that no longer exists, finds no game either.
            SafeCrashlytics.logException(e)
            null
        }

        override fun onPostExecute(activeGame: ActiveGame?) {
            if (activeGame != null) {
                val joinGameView = Intent(activity, JoinGameActivity::class.java)
                joinGameView.putExtra("GameName", activeGame.name)
                joinGameView.putExtra("GameKey", activeGame.webKey)
                activeGame.allowRegistrationOfNewTeams?.let { joinGameView.putExtra("TeamRegistrationsAllowed", it) }

                activity.startActivity(joinGameView)
                // The join screen takes over, so the chain stops here.
                nextStep = StartupStep.NextStep.STOP
                checkingDynamicLinks = false

                // Signals idle under the tag StartupActivity set active, because the chain stops here.
                ApplicationIdlingResource.setIdle(StartupActivity::class.java.simpleName)
            } else {
                // Without a game the link is passed over and the chain moves on to the game list.
                nextStep = StartupStep.NextStep.CONTINUE_TO_NEXT
                checkingDynamicLinks = false
            }
        }
    }
}
