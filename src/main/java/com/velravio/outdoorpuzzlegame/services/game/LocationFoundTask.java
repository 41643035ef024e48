/*
 * Tells the server, from a background thread, that a team found a location, with one request
 * through the endpoint passed in. A failure is only logged: there is no retry and no result is
 * handed back.
 */
package com.velravio.outdoorpuzzlegame.services.game;

import android.os.AsyncTask;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.io.IOException;

public class LocationFoundTask extends AsyncTask<Void, Void, Void> {

    private Activegamesendpoint activegamesendpoint;
    private String teamKey;
    private String locationKey;

    LocationFoundTask(Activegamesendpoint activegamesendpoint, String teamKey, String locationKey) {
        this.activegamesendpoint = activegamesendpoint;
        this.teamKey = teamKey;
        this.locationKey = locationKey;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // execute() blocks until the server answers, which is why the call sits in
            // doInBackground.
            activegamesendpoint.locationFound(teamKey, locationKey).execute();
        } catch (IOException e) {
            SafeCrashlytics.logException(e);
        }
        return null;
    }
}
