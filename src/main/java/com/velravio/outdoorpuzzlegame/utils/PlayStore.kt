package com.velravio.outdoorpuzzlegame.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's store page so the user can rate it.
 */
class PlayStore {
    fun gotoPlayStoreForAppRating(context: Context) {
        // New task, since callers include a broadcast receiver, which has no task of its own.
        try {
            context.startActivity(storeIntent("market://details?id=" + context.packageName))
        } catch (e: ActivityNotFoundException) {
            // No store app installed: open the store page in the browser.
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + context.packageName))
        }
    }

    private fun storeIntent(uri: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
