/*
 * Hands a caught exception to Firebase Crashlytics as a non-fatal report, so callers can log a
 * failure and carry on.
 */
package com.velravio.outdoorpuzzlegame.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SafeCrashlytics {
    private static final String TAG = SafeCrashlytics.class.getSimpleName();

    private SafeCrashlytics() {
    }

    public static void logException(Throwable ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
    }
}
