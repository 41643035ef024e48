package com.velravio.outdoorpuzzlegame.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

/**
 * Tells the user there is no connection and asks whether to retry. Retry calls onReconnect,
 * Cancel calls onNoRetry.
 */
public abstract class NoConnectionDialog {

    private final Activity activity;

    public NoConnectionDialog(Activity activity) {
        this.activity = activity;
    }

    public abstract void onReconnect();

    public abstract void onNoRetry();

    public void show() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.no_connection)
                // Not cancelable, so one of the two buttons always decides what happens next.
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> onReconnect())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onNoRetry())
                .create();
        // Callers show this after background work, when the activity window may already be gone.
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            SafeCrashlytics.logException(e);
        }
    }
}
