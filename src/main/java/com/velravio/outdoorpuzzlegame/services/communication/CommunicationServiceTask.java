package com.velravio.outdoorpuzzlegame.services.communication;

import android.content.Context;
import android.content.Intent;

/**
 * One unit of work run by a communication service; run reports success.
 */
public interface CommunicationServiceTask {

    /**
     * Runs the actual task. Context is provided to have access to cache, files, ...
     * @param serviceContext The context that the service is running in.
     * @param intent The Intent that was used to start the Service.
     * @return Boolean indicating if the task was successful.
     */
    boolean run(Context serviceContext, Intent intent);
}
