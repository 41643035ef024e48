/*
 * Sends one request to the active-games endpoint that removes a device, given by its registration
 * ID, from a team. GameService.removePhoneFromTeam builds it with the device's Firebase
 * installation ID.
 */
package com.velravio.outdoorpuzzlegame.services.game;

import android.os.AsyncTask;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.io.IOException;

public class ExitGameTask extends AsyncTask<Void, Void, Void> {
    private Activegamesendpoint activegamesendpoint;
    private String teamKey;
    private String deviceRegistrationID;

    public ExitGameTask(Activegamesendpoint activegamesendpoint, String teamKey, String deviceRegistrationID) {
        super();

        this.activegamesendpoint = activegamesendpoint;
        this.teamKey = teamKey;
        this.deviceRegistrationID = deviceRegistrationID;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // execute() performs the request synchronously, which is why it runs in
            // doInBackground; an IOException is only logged, and the task returns no result.
            activegamesendpoint.removePhoneFromTeam(teamKey, deviceRegistrationID).execute();
        } catch (IOException e) {
            SafeCrashlytics.logException(e);
        }
        return null;
    }

}
