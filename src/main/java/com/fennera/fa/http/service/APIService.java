/*
 * Generic Retrofit endpoints that take the whole target address through @Url and return the raw
 * body as an Observable. Parsing is left to the caller.
 */
package com.fennera.fa.http.service;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通用请求接口
 */
public interface APIService {

    @GET
    Observable<ResponseBody> execGet(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<ResponseBody> execPost(@Url String url, @Body RequestBody body);

    @PUT
    Observable<ResponseBody> execPut(@Url String url, @Body RequestBody body);

    /**
     * Takes a list of parts that the caller builds one by one.
     */
    @Multipart
    @POST
    Observable<ResponseBody> execUploadFile(@Url String url, @Part List<MultipartBody.Part> parts);

    /**
     * The map key becomes each part's name and the value its body.
     */
    @Multipart
    @POST
    Observable<ResponseBody> execUploadMultiFile(@Url String url, @PartMap Map<String, RequestBody> parts);

    @Streaming
    @GET
    Observable<ResponseBody> execDownLoadFile(@Url String url);
}
