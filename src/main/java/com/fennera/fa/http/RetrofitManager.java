/*
 * Builds Retrofit services for APIService. getDefaultService chains two steps:
 * getDefaultOkHttpClient reads timeouts and interceptor lists from HttpConfig, and getRetrofit
 * limits how many requests run at once per host and registers Gson conversion plus the RxJava2 and
 * LiveData call adapters. Each call creates a new OkHttpClient and a new Retrofit and keeps
 * neither. The public MediaType constants are declared for callers that build request bodies; none
 * of them is used in this class.
 */
package com.fennera.fa.http;

import android.content.Context;

import com.fennera.fa.http.calladapter.LiveDataCallAdapterFactory;
import com.fennera.fa.http.service.APIService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static MediaType STREAM = MediaType.parse("application/octet-stream");
    public static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static MediaType FORM = MediaType.parse("multipart/form-data");
    public static MediaType URLEN = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public APIService getDefaultService(Context context, String baseUrl) {
        OkHttpClient client = getDefaultOkHttpClient(context);
        Retrofit retrofit = getRetrofit(client, baseUrl);
        APIService service = retrofit.create(APIService.class);
        return service;
    }

    public Retrofit getRetrofit(OkHttpClient client, String baseUrl) {
        // setMaxRequestsPerHost changes the client's Dispatcher, so the limit applies to every
        // call made through that client, not just calls from this Retrofit.
        if (client.dispatcher() != null) {
            client.dispatcher().setMaxRequestsPerHost(HttpConfig.getInstance().maxRequestsPerHost);
        }
        // Retrofit asks the call adapter factories in the order they were added and uses the first
        // one that handles the method's return type, so Rx types go to RxJava2CallAdapterFactory
        // and LiveData return types reach LiveDataCallAdapterFactory. Retrofit rejects a baseUrl
        // that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }

    public OkHttpClient getDefaultOkHttpClient(Context context) {
        HttpConfig httpConfig = HttpConfig.getInstance();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every timeout is taken as seconds, so a connectTimeout of 15 means 15 s; in OkHttp a
        // value of 0 means no timeout.
        builder.connectTimeout(httpConfig.connectTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(httpConfig.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(httpConfig.writeTimeout, TimeUnit.SECONDS);
        // Application interceptors run in list order, once per call, even when the response comes
        // from cache.
        if (httpConfig.interceptors != null && httpConfig.interceptors.size() > 0) {
            for (Interceptor interceptor : httpConfig.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        // Network interceptors run only around a real network exchange, so they see redirects and
        // retries but are skipped for cached responses.
        if (httpConfig.networkInterceptors != null && !httpConfig.networkInterceptors.isEmpty()) {
            for (Interceptor interceptor : httpConfig.networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        return builder.build();
    }

}
