/*
 * Runs a fixed sequence of startup checks one at a time on the main thread, from a mobile-data
 * check through to opening the list of games. Each step's doCheck decides whether to move on, to
 * be retried after DELAY_TO_RUN_NEXT_STEP_IN_MILLISEC, or to stop the chain. Every run goes
 * through one Handler and one Runnable, so onPause can cancel whatever is queued. onActivityResult
 * passes the outcome of the update flow back to the version-check step.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activities.startup.CheckCloudMessagingStep;
import com.velravio.outdoorpuzzlegame.activities.startup.CheckDynamicLinksStep;
import com.velravio.outdoorpuzzlegame.activities.startup.CheckLatestVersionInPlayStoreStep;
import com.velravio.outdoorpuzzlegame.activities.startup.CheckMobileDataStep;
import com.velravio.outdoorpuzzlegame.activities.startup.CheckRunningGameStep;
import com.velravio.outdoorpuzzlegame.activities.startup.OpenListOfGamesStep;
import com.velravio.outdoorpuzzlegame.activities.startup.StartupStep;
import com.velravio.outdoorpuzzlegame.utils.ApplicationIdlingResource;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.util.Arrays;
import java.util.List;

public class StartupActivity extends BaseActivity {
    public static final int DELAY_TO_RUN_NEXT_STEP_IN_MILLISEC = 500;
    private static final String TAG = StartupActivity.class.getSimpleName();

    /**
     * Index into startupSteps of the step to run next, advanced only when a step returns
     * CONTINUE_TO_NEXT.
     */
    private int currentStartupStep;
    private boolean stepActive;
    /**
     * Kept in a field as well as in the list, so onActivityResult reaches the same instance that
     * runs in the sequence.
     */
    private final CheckLatestVersionInPlayStoreStep checkLatestVersionInPlayStoreStep = new CheckLatestVersionInPlayStoreStep(this);
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * every step runs there.
     */
    private Handler handler = new Handler();
    private Runnable stepRunnable = () -> {
        // onPause clears this flag and removes a post still queued, so a paused screen runs no
        // step. onResume posts again, resuming at the stored step index.
        if (stepActive) {
            step();
        }
    };
    /**
     * List order is run order.
     */
    private final List<StartupStep> startupSteps = Arrays.asList(
            new CheckMobileDataStep(this),
            new CheckCloudMessagingStep(this),
            checkLatestVersionInPlayStoreStep,
            new CheckRunningGameStep(this),
            new CheckDynamicLinksStep(this),
            new OpenListOfGamesStep(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_startup);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "Starting checks");
        stepActive = true;
        runStep();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stepActive = false;
        handler.removeCallbacks(stepRunnable);
    }

    private void runStep() {
        handler.post(stepRunnable);
    }

    private void runStepAgainIn(int delayInMilliseconds) {
        handler.postDelayed(stepRunnable, delayInMilliseconds);
    }

    private void step() {
        // Each run marks the idling resource active under this activity's tag.
        ApplicationIdlingResource.setActive(TAG);
        StartupStep startupStep = startupSteps.get(currentStartupStep);
        Log.d(TAG, "Executing step: " + startupStep.getClass().getSimpleName());
        StartupStep.NextStep nextStep = startupStep.doCheck();
        switch (nextStep) {
            case CONTINUE_TO_NEXT:
                currentStartupStep++;
                // After the last step continues, nothing more is posted.
                if (currentStartupStep < startupSteps.size()) {
                    runStep();
                }

                break;
            case WAIT:
                // The same step is checked again 500 ms later, since the index is not advanced.
                runStepAgainIn(DELAY_TO_RUN_NEXT_STEP_IN_MILLISEC);
                break;
            case STOP:
                // step() set the resource busy above, but the chain has stopped: signal idle again.
                ApplicationIdlingResource.setIdle(TAG);
                break;
            // An unknown result is logged, and with nothing posted the chain ends here.
            default:
                SafeCrashlytics.logException(new IllegalArgumentException(nextStep.name() + " is unknown"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-OK result of the update request is handled: it is logged, and the step is
        // told the update was canceled.
        if (requestCode == CheckLatestVersionInPlayStoreStep.updateRequestCode) {
            if (resultCode != RESULT_OK) {
                FirebaseCrashlytics.getInstance().log("Update flow failed! Result code: " + resultCode);
                checkLatestVersionInPlayStoreStep.updateCanceled();
            }
        }
    }

    @Override
    protected String getName() {
        return "Startup";
    }
}
