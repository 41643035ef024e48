/*
 * Lazily created singleton over Firebase Remote Config. The constructor sets a one-hour minimum
 * fetch interval, loads the XML defaults and starts an asynchronous fetch-and-activate. Getters
 * read the current active value on each access, so until activation completes they return defaults
 * or the previously activated values. After a successful fetch, each config value is copied into a
 * Crashlytics custom key so that crash reports show the active configuration.
 */
package com.velravio.outdoorpuzzlegame.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.velravio.outdoorpuzzlegame.R

import java.util.concurrent.TimeUnit

class RemoteConfig private constructor() {
    enum class AskPlayStoreReview {
        Nothing,
        FinishGame,
        Menu,
        Notification1Hour,
        Notification1Day
    }

    private val tag = "RemoteConfig"

    /**
     * Any string other than the four recognised values, including an empty or missing one, maps to
     * Nothing.
     */
    val playStoreReviewABTest: AskPlayStoreReview
        get() {
            return when (firebaseRemoteConfig.getString("ask_play_store_review")) {
                "notification_1_day" -> {
                    AskPlayStoreReview.Notification1Day
                }
                "notification_1_hour" -> {
                    AskPlayStoreReview.Notification1Hour
                }
                "menu" -> {
                    AskPlayStoreReview.Menu
                }
                "finish_game" -> {
                    AskPlayStoreReview.FinishGame
                }
                "nothing" -> {
                    AskPlayStoreReview.Nothing
                }
                else -> {
                    AskPlayStoreReview.Nothing
                }
            }
        }

    val videoMaxLengthInSeconds: Int
        get() {
            // getLong is narrowed with toInt, so a value outside the Int range wraps instead of
            // failing.
            return firebaseRemoteConfig.getLong("video_max_length_in_seconds")
                .toInt()
        }

    val resumableUpload: Boolean
        get() {
            return firebaseRemoteConfig.getBoolean("resumable_uploads_enabled")
        }

    companion object {
        val instance: RemoteConfig by lazy {
            RemoteConfig()
        }
    }

    private val firebaseRemoteConfig: FirebaseRemoteConfig

    init {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // 1 hour gives 3600 seconds; a fetch inside that window is served from the cache.
        val cacheExpiration = TimeUnit.HOURS.toSeconds(1)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpiration)
            .build()
        // The settings and defaults calls are asynchronous and are not awaited before the fetch
        // starts.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<Boolean?> ->
            if (task.isSuccessful) {
                val all = firebaseRemoteConfig.all
                // Each key gets a prefix, so "ask_play_store_review" becomes
                // "remoteconfig_ask_play_store_review".
                for ((key, value) in all) {
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "remoteconfig_$key",
                        value.asString()
                    )
                }
            }
        }
    }
}
