package com.velravio.outdoorpuzzlegame.utils;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.utils.http.OkHttpTransport;

/**
 * Factory for clients of the active-games API.
 */
public class EndpointLoader {

    private EndpointLoader() {

    }

    /**
     * Builds a new client on every call, using OkHttp transport and Gson parsing. The empty
     * initializer adds no headers or credentials to requests.
     */
    public static Activegamesendpoint getActiveGamesEndpoint() {
        Activegamesendpoint.Builder builder = new Activegamesendpoint.Builder(new OkHttpTransport(), new GsonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) {

            }
        });

        // The trailing slash matters, because API paths are appended directly after it.
        // One setting: runs and tests point the system property outdoorgame.endpoint.rooturl at the stub game server.
        builder.setRootUrl(System.getProperty("outdoorgame.endpoint.rooturl", "https://game-endpoint.example/_ah/api/"));
        builder.setApplicationName("Android client 2023.06");

        return builder.build();
    }
}
