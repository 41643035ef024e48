/*
 * Prepares process-wide services when the app starts. onCreate turns on the default Firebase app
 * with analytics, crash, performance collection and offline database persistence, then sets a
 * Picasso singleton that downloads through OkHttp, then registers the notification channel.
 * attachBaseContext, which the platform calls before onCreate, installs MultiDex first.
 */
package com.velravio.outdoorpuzzlegame;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.perf.FirebasePerformance;
import com.velravio.outdoorpuzzlegame.utils.RemoteConfig;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class OutdoorGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        configureFirebase();
        initializePicasso();
        initChannels();
    }

    private void configureFirebase() {
        // Without the Firebase init provider of a merged manifest, the default app is set up here.
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
        // Persistence must be enabled before the database instance is used in any other way, or
        // the call throws, so it stays in this startup path.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        RemoteConfig.Companion.getInstance();
    }

    private void initializePicasso() {
        // Picasso accepts a singleton only once and throws on a second call, so this must run
        // once, before any code fetches the default instance.
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttp3Downloader(new OkHttpClient.Builder().build())).build());
    }

    public void initChannels() {
        // Notification channels exist only from API 26; older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications must be posted with the same "default" channel id.
            NotificationChannel notificationChannel = new NotificationChannel("default", getString(R.string.the_outdoor_game_notifications), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription(getString(R.string.notifications_during_game_and_finish));
            // getSystemService may return null; then no channel is created and no error is raised.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext so secondary dex files are loaded before onCreate
        // touches their classes.
        MultiDex.install(this);
    }
}
