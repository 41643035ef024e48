/*
 * Adapts an OkHttp Response to the google-api-client's low-level response, so that client's calls
 * can run over OkHttp. Each getter reads straight from the wrapped response; disconnect closes it.
 */
package com.velravio.outdoorpuzzlegame.utils.http;

import com.google.api.client.http.LowLevelHttpResponse;

import java.io.InputStream;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Our own implementation of google's LowLevelHttpResponse, backed by an okhttp Response.
 */
class OkHttpResponse extends LowLevelHttpResponse {

    private final Response response;

    OkHttpResponse(Response response) {
        this.response = response;
    }

    @Override
    public InputStream getContent() {
        // The byte stream can be consumed only once.
        return response.body().byteStream();
    }

    @Override
    public String getContentEncoding() {
        return response.header("Content-Encoding");
    }

    @Override
    public long getContentLength() {
        // -1 when the length is unknown.
        return response.body().contentLength();
    }

    @Override
    public String getContentType() {
        MediaType contentType = response.body().contentType();
        // Null when the response has no Content-Type.
        return contentType != null ? contentType.toString() : null;
    }

    @Override
    public String getStatusLine() {
        // For example "HTTP/1.1 200 OK".
        return response.protocol().toString().toUpperCase(Locale.ROOT) + " " + response.code() + " " + response.message();
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public String getReasonPhrase() {
        return response.message();
    }

    @Override
    public int getHeaderCount() {
        // Repeated headers count once each, and getHeaderName and getHeaderValue with the same
        // index give one pair.
        return response.headers().size();
    }

    @Override
    public String getHeaderName(int index) {
        return response.headers().name(index);
    }

    @Override
    public String getHeaderValue(int index) {
        return response.headers().value(index);
    }

    @Override
    public void disconnect() {
        // Closing releases the body and its connection.
        response.close();
    }
}
