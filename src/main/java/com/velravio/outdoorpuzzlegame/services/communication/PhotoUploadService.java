/*
 * A CommunicationJobIntentService subclass that passes the fixed name "PhotoUploadService" to its
 * parent.
 */
package com.velravio.outdoorpuzzlegame.services.communication;

public class PhotoUploadService extends CommunicationJobIntentService {
    public PhotoUploadService() {
        super("PhotoUploadService");
    }
}
