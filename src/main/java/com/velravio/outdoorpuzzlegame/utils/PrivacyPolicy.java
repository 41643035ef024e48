package com.velravio.outdoorpuzzlegame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velravio.outdoorpuzzlegame.BuildConfig;

/**
 * Opens the privacy policy page of the backend in the browser.
 */
public class PrivacyPolicy {

    private static final String PRIVACY_POLICY_URL = BuildConfig.BACKEND_URL + "/privacy-policy";

    private PrivacyPolicy() {
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }
}
