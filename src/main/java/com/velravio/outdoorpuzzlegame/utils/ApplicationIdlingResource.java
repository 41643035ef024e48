/*
 * Tracks named pieces of work in a static set and marks one shared Espresso idling resource idle
 * only when no name is left.
 */
package com.velravio.outdoorpuzzlegame.utils;

import android.util.Log;

import androidx.test.espresso.IdlingResource;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ApplicationIdlingResource {
    private static final String TAG = ApplicationIdlingResource.class.getSimpleName();

    private static final SimpleIdlingResource idlingResource = new SimpleIdlingResource();
    /**
     * A set, so repeats don't count: calling setActive("upload") twice and setIdle("upload") once
     * empties it and reports idle.
     */
    private static Set<String> idlingResources = new CopyOnWriteArraySet<>();

    private ApplicationIdlingResource() {
    }

    public static IdlingResource getIdlingResource() {
        return idlingResource;
    }

    /**
     * Synchronized with setIdle, so the set change and the idle-state update happen together.
     */
    public static synchronized void setActive(String name) {
        Log.d(TAG, "Active: " + name);
        idlingResources.add(name);
        if (!idlingResources.isEmpty()) {
            idlingResource.setIdleState(false);
        }
    }

    public static synchronized void setIdle(String name) {
        Log.d(TAG, "Idle: " + name);
        idlingResources.remove(name);
        if (idlingResources.isEmpty()) {
            idlingResource.setIdleState(true);
        }
    }
}
