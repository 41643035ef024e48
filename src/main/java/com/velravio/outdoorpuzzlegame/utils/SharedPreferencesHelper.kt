/*
 * Read-only view of the app's private settings file that exposes the stored team name, team key
 * and game key.
 */
package com.velravio.outdoorpuzzlegame.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesHelper(
    context: Context
) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE)

    /**
     * Each getter reads the current stored value on every access and returns null when the key was
     * never written; this class never writes.
     */
    val teamName: String? get() = sharedPreferences.getString("TeamName", null)
    val teamKey: String? get() = sharedPreferences.getString("TeamKey", null)
    val gameKey: String? get() = sharedPreferences.getString("GameKey", null)
}
