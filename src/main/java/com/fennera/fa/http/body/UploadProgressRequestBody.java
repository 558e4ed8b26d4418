/*
 * Wraps another RequestBody and reports upload progress while it is written. writeTo puts a
 * counting ForwardingSink in front of the outgoing sink, buffers it, and has the wrapped body
 * write through it. Each chunk passed down adds to a running total, which is given to the listener
 * along with the total length. Content type and length come straight from the wrapped body.
 */
package com.fennera.fa.http.body;

import com.fennera.fa.http.listener.UploadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final UploadListener mListener;

    public UploadProgressRequestBody(RequestBody requestBody, UploadListener listener) {
        this.mRequestBody = requestBody;
        this.mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        try {
            return mRequestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
            // OkHttp treats -1 as an unknown length, and the listener then receives -1 as the
            // total.
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made for each writeTo, so bytesWritten starts again at 0 if the
        // body is written a second time, for example on a retry.
        BufferedSink bufferedSink = Okio.buffer(new CountingBufferedSink(sink));
        mRequestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink before returning;
        // without it the final chunk would be neither sent nor reported.
        bufferedSink.flush();
    }

    private class CountingBufferedSink extends ForwardingSink {
        private long bytesWritten;

        public CountingBufferedSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (mListener != null) {
                // Example for a 3000-byte body: if the chunks arrive as 2048 and then 952 bytes,
                // the listener gets (3000, 2048) and then (3000, 3000).
                mListener.onRequestProgress(contentLength(), bytesWritten);
            }
        }
    }
}
