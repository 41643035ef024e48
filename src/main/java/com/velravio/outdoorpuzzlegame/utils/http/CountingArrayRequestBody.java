/*
 * Streams an okio Source into an OkHttp request body in reads of at most 2048 bytes, flushing the
 * sink after each read and passing the running byte total to a ProgressListener. contentLength
 * reports the length the caller supplied and is never checked against what the source yields.
 */
package com.velravio.outdoorpuzzlegame.utils.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Source;

public class CountingArrayRequestBody extends RequestBody {

    private final String contentType;
    private final Source source;
    private final ProgressListener listener;
    private final long sourceLength;

    private static final int SEGMENT_SIZE = 2048;

    public CountingArrayRequestBody(Source source, long sourceLength, String contentType, ProgressListener listener) {
        this.source = source;
        this.sourceLength = sourceLength;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return sourceLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long totalRead = 0;

        while (true) {
            // A return of -1 means the source is exhausted. If every read fills its limit, a
            // 5000-byte source is read as 2048, 2048 and 904 bytes, and the listener gets 2048,
            // 4096 and then 5000.
            long read = source.read(sink.getBuffer(), SEGMENT_SIZE);

            if (read == -1) {
                break;
            }

            totalRead += read;
            // Flushing pushes this chunk on to the underlying sink before progress is reported, so
            // the reported total is not just bytes waiting in the buffer.
            sink.flush();

            listener.transferred(totalRead);
        }
    }

    public interface ProgressListener {
        void transferred(long totalBytes);
    }

}
