/*
 * Handles a broadcast carrying an id and possibly a Notification extra. The id picks the action:
 * SHOW posts the notification under that id, and PLAY_STORE_REVIEW opens the Play Store rating
 * flow.
 */
package com.velravio.outdoorpuzzlegame

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velravio.outdoorpuzzlegame.utils.PlayStore

class NotificationPublisher: BroadcastReceiver() {

    companion object {
        var NOTIFICATION_ID = "notification-id"
        var NOTIFICATION = "notification"

        var SHOW = 0x01
        var PLAY_STORE_REVIEW = 0x02
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification = intent?.getParcelableExtra<Notification>(NOTIFICATION)
        // A missing id extra gives 0, which matches neither constant, so nothing happens.
        val id = intent?.getIntExtra(NOTIFICATION_ID, 0)
        id?.let {
            if(it == SHOW) {
                notificationManager.notify(it,notification)
            } else if(it == PLAY_STORE_REVIEW) {
                PlayStore().gotoPlayStoreForAppRating(context)
            }
        }

    }

}
