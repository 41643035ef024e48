/*
 * Plugs OkHttp into the Google HTTP client: each request this transport builds is a new
 * OkHttpRequest for the given method and URL.
 */
package com.velravio.outdoorpuzzlegame.utils.http;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;

import java.io.IOException;

public class OkHttpTransport extends HttpTransport {

    @Override
    protected LowLevelHttpRequest buildRequest(String method, String url) throws IOException {
        return new OkHttpRequest(method, url);
    }
}
