/*
 * Adds request headers chosen by the request URL from the shared HttpConfig settings. HeaderConfig
 * first maps the URL to a header type, then switchHeader gives the header map for that type.
 */
package com.fennera.fa.http.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fennera.fa.http.HttpConfig;
import com.fennera.fa.http.header.HeaderConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 按请求地址加上header（含token与签名），值为空的header不加
 */
public class SignInterceptor implements Interceptor {

    private final Context context;

    public SignInterceptor(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HeaderConfig headerConfig = HttpConfig.getInstance().headerConfig;
        // With no header config, or no map for the type, the request goes out unchanged.
        if (headerConfig == null) {
            return chain.proceed(request);
        }
        Map<String, String> headers = headerConfig.switchHeader(headerConfig.getHeaderType(request.url().toString()));
        if (headers == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                // header() replaces any header of the same name already on the request rather than
                // adding a second one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
