/*
 * Reports download progress by wrapping each response body, so that every read from it calls a
 * listener with the total length and the bytes read so far. intercept lets the request through
 * unchanged and swaps in the wrapped body. The wrapper forwards content type and length to the
 * original body and builds one buffered source around it on first use.
 */
package com.fennera.fa.http.interceptor;

import androidx.annotation.NonNull;

import com.fennera.fa.http.listener.DownloadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度：响应体读取时回调已读字节数
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final DownloadListener downloadListener;

    public DownloadProgressInterceptor(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response without a body has nothing to count and is returned as it is.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), downloadListener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadListener listener;
        /**
         * Built on the first source() call and reused, so there is one running count per body.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // Running total across all reads of this body; it is never reset.
                    long read = 0L;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // The end-of-stream marker -1 adds nothing. For example, reads of 8192,
                        // then 1808, then -1 give totals of 8192, 10000 and 10000.
                        read += count != -1 ? count : 0;
                        if (listener != null) {
                            // The listener is called on every read, including the final one at end
                            // of stream; contentLength is -1 when the length is unknown.
                            listener.onDownloadProgress(contentLength(), read);
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
