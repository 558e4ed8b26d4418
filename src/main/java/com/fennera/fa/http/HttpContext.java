/*
 * Collects HTTP settings into the object returned by HttpConfig.getInstance() through chained
 * setters, each writing one field and returning this same HttpContext so calls can be strung
 * together. getInstance creates the single HttpContext on first use, and that instance keeps using
 * the HttpConfig object it got when it was constructed. build() does not create any client; it
 * only marks the setup as done once a base URL is present.
 */
package com.fennera.fa.http;

import android.text.TextUtils;

import com.fennera.fa.http.header.HeaderConfig;

import java.util.List;

import okhttp3.Interceptor;

public class HttpContext {

    /**
     * RetrofitManager reads its settings through HttpConfig.getInstance() as well, so values
     * written here are the ones used when it builds a client.
     */
    private HttpConfig httpConfig;
    private static HttpContext instance;
    /**
     * Starts false and is only ever set to true, by build(); nothing here sets it back.
     */
    public boolean isConfig;

    private HttpContext() {
        this.httpConfig = HttpConfig.getInstance();
    }

    public static HttpContext getInstance() {
        if (instance == null) {
            instance = new HttpContext();
        }
        return instance;
    }

    public HttpContext setBaseUrl(String baseUrl) {
        this.httpConfig.baseUrl = baseUrl;
        return this;
    }

    public HttpContext setConnectTimeout(long connectTimeout) {
        this.httpConfig.connectTimeout = connectTimeout;
        return this;
    }

    public HttpContext setUseCookie(boolean useCookie){
        this.httpConfig.useCookie = useCookie;
        return this;
    }

    public HttpContext setReadTimeout(long readTimeout) {
        this.httpConfig.readTimeout = readTimeout;
        return this;
    }

    public HttpContext setWriteTimeout(long writeTimeout) {
        this.httpConfig.writeTimeout = writeTimeout;
        return this;
    }

    public HttpContext enableLog(boolean logging) {
        this.httpConfig.httpLog = logging;
        return this;
    }

    /**
     * 添加全部全局拦截器,不管有网、没网添加全部请求
     */
    public HttpContext setInterceptor(List<Interceptor> interceptors){
        // The list reference itself is stored, so entries added to it later still show up when
        // RetrofitManager next builds a client.
        this.httpConfig.interceptors = interceptors;
        return this;
    }

    /**
     * 添加网络全局拦截器,当有网时添加请求，当没网时不添加所有请求
     */
    public HttpContext setNetworkInterceptor(List<Interceptor> networkInterceptors){
        this.httpConfig.networkInterceptors = networkInterceptors;
        return this;
    }

    public HttpContext setHeaderConfig(HeaderConfig headerConfig){
        this.httpConfig.headerConfig = headerConfig;
        return this;
    }

    public void build() {
        // TextUtils.isEmpty is true for both null and "", so either case returns quietly and
        // leaves isConfig as it was.
        if (TextUtils.isEmpty(httpConfig.baseUrl)) {
            return;
        } else {
            isConfig = true;
        }
    }

}
