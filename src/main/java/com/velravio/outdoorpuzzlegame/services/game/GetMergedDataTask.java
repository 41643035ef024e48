package com.velravio.outdoorpuzzlegame.services.game;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData;
import com.velravio.outdoorpuzzlegame.utils.Consts;
import com.velravio.outdoorpuzzlegame.utils.EndpointLoader;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Loads the merged game data for one team, without team details. On an I/O failure, or when the
 * installation id can't be had, it reschedules itself with a growing delay.
 */
@Deprecated
public class GetMergedDataTask extends AsyncTask<Void, Void, MergedGameData> {
    private Activegamesendpoint activegamesendpoint;
    private String teamKey;
    private GameService gameService;
    private Exception exception;
    /**
     * Created in the constructor, so it posts retries to the looper of the thread that built the
     * task. Retry tasks are built inside the posted runnable, so they stay on that same looper.
     */
    private Handler handler;

    public static final int START_RETRY_TIME = 1000;
    public static final int RETRY_MULTIPLIER = 2;

    private int retryTime = START_RETRY_TIME;

    public GetMergedDataTask(String teamKey, GameService gameService) {
        this.teamKey = teamKey;
        this.gameService = gameService;
        activegamesendpoint = EndpointLoader.getActiveGamesEndpoint();
        handler = new Handler();
    }

    @Override
    protected MergedGameData doInBackground(Void... voids) {
        Task<String> getIdTask = FirebaseInstallations.getInstance().getId();
        MergedGameData mergedData = null;

        try {
            // Waits for the installation id, which is sent as the client id with the request.
            String id = Tasks.await(getIdTask);
            Trace myTrace = FirebasePerformance.startTrace(Consts.PERFORMANCE_MERGED_GAMEDATA_LOADED);
            mergedData = activegamesendpoint.getMergedGameData(teamKey).setClientId(id).setIncludeTeams(false).execute();
            myTrace.stop();
        } catch (IOException | ExecutionException | InterruptedException e) {
            exception = e;
        }

        return mergedData;
    }

    @Override
    protected void onPostExecute(final MergedGameData mergedData) {
        // The exception field is set only by doInBackground, so success is judged by the absence
        // of an error, not by the result.
        if (exception == null) {
            gameService.onMergedGameData(mergedData);
            retryTime = START_RETRY_TIME;
        } else {
            // A fresh task is created because an AsyncTask instance can only be executed once.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The retry task continues the backoff from this task's delay
                    GetMergedDataTask retryTask = new GetMergedDataTask(teamKey, gameService);
                    // Starting at 1000 ms, the delays run 1000, 2000, 4000, 8000 ms and so on,
                    // until a request succeeds.
                    retryTask.retryTime = retryTime * RETRY_MULTIPLIER;
                    retryTask.execute();
                }
            }, retryTime);
        }
    }
}
