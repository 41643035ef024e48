/*
 * Wraps Firebase Analytics with three event helpers, each of which packs its arguments into a
 * Bundle and logs one event. Viewing a list and viewing an item are both logged as SELECT_CONTENT.
 * They differ only in their parameters: a list view carries just a category, while an item view
 * adds the id and name.
 */
package com.velravio.outdoorpuzzlegame.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsEventLogger(
    val context: Context
) {
    /**
     * Taken from the context once and reused for every event this logger sends.
     */
    private var firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logViewList(category: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    fun logViewItem(id: String, name: String, category: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Logged as JOIN_GROUP with the id as GROUP_ID.
     */
    fun logJoinGroup(id: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.GROUP_ID, id)
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, bundle)
    }
}
