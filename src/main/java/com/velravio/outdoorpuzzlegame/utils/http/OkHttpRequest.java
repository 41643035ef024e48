/*
 * Adapts the Google HTTP client's low-level request to OkHttp. addHeader collects headers in a
 * map, and execute then builds one OkHttp Request from the method, URL and headers, plus a body
 * for PUT and POST only. Every instance runs its call on one shared OkHttpClient through the
 * Firebase Performance wrapper. The OkHttp response is wrapped in OkHttpResponse and handed back
 * to the Google client.
 */
package com.velravio.outdoorpuzzlegame.utils.http;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Our own implementation of google's LowLevelHttpRequest, backed by okhttp.
 */
class OkHttpRequest extends LowLevelHttpRequest {

    /**
     * One client serves every request, so all of them share its connection pool and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private Map<String, String> headers = new HashMap<>();
    private final String method;
    private final String url;

    OkHttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public void addHeader(String name, String value) throws IOException {
        // Names are map keys, so a second header with the same name replaces the first value
        // rather than adding to it.
        this.headers.put(name, value);
    }

    @Override
    public LowLevelHttpResponse execute() throws IOException {
        RequestBody requestBody = null;

        // Any other method gets a null body.
        if ("PUT".equals(method) || "POST".equals(method)) {
            // get body
            MediaType contentType = MediaType.parse(getContentType() != null ? getContentType() : "");
            ByteArrayOutputStream googleByteArrayOutputStream = new ByteArrayOutputStream();
            // The whole content is copied into memory before sending, so the body's length is
            // known up front but large uploads are held in full.
            getStreamingContent().writeTo(googleByteArrayOutputStream);
            requestBody = RequestBody.create(contentType, googleByteArrayOutputStream.toByteArray());

            // set header, only when the content has an encoding, e.g. gzip
            if (getContentEncoding() != null) {
                // This goes into the same map, so it overrides any Content-Encoding header added
                // earlier through addHeader.
                headers.put("Content-Encoding", getContentEncoding());
            }
        }

        Request okHttpRequest = new Request.Builder()
            .url(url)
            .method(method, requestBody)
            .headers(Headers.of(headers))
            .build();
        Call call = okHttpClient.newCall(okHttpRequest);
        Response okHttpResponse = FirebasePerfOkHttpClient.execute(call); // traced by firebase performance monitoring

        // hook the okhttp interface to google's interface
        return new OkHttpResponse(okHttpResponse);
    }
}
