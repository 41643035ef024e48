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

/**
 * Reads a pending dynamic link from the launch intent. If one is found, it loads that game and
 * opens the join screen.
 */
class CheckDynamicLinksStep(val activity: Activity) : StartupStep {

    private var checkingDynamicLinks = false
    private var nextStep = StartupStep.NextStep.WAIT

    override fun doCheck(): StartupStep.NextStep {
        // Only one lookup runs at a time, and none starts once the step has stopped.
        if (!checkingDynamicLinks && nextStep != StartupStep.NextStep.STOP) {
            checkingDynamicLinks = true
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.intent)
                .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    val deepLink = pendingDynamicLinkData?.link

                    if (deepLink != null) {
                        Log.d(javaClass.simpleName, "Deeplink found: $deepLink")
                        // This is null when the link has no activegamekey parameter; it is passed
                        // on unchanged.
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
        override fun doInBackground(vararg activeGameKey: String?): ActiveGame =
            EndpointLoader.getActiveGamesEndpoint().getActiveGame(activeGameKey[0]).execute()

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
                nextStep = StartupStep.NextStep.WAIT
                checkingDynamicLinks = false
            }
        }
    }
}
