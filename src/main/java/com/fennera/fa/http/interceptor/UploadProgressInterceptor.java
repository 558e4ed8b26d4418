/*
 * Reports upload progress by replacing each request body with an UploadProgressRequestBody that
 * wraps the original body and the listener.
 */
package com.fennera.fa.http.interceptor;

import androidx.annotation.NonNull;

import com.fennera.fa.http.body.UploadProgressRequestBody;
import com.fennera.fa.http.listener.UploadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 上传进度：请求体包装为UploadProgressRequestBody
 */
public class UploadProgressInterceptor implements Interceptor {

    private final UploadListener uploadListener;

    public UploadProgressInterceptor(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a body, such as GETs, have nothing to count and go out unchanged.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        // The method is passed back unchanged because OkHttp's builder sets the method and the
        // body together.
        Request progressRequest = request.newBuilder()
                .method(request.method(), new UploadProgressRequestBody(request.body(), uploadListener))
                .build();
        return chain.proceed(progressRequest);
    }
}
