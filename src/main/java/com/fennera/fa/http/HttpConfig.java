/*
 * Holds HTTP settings as public mutable fields on one eagerly created instance. Http.init reads
 * baseUrl from it, and the other fields keep the defaults shown until code assigns them.
 */
package com.fennera.fa.http;

import com.fennera.fa.http.header.HeaderConfig;

import java.util.List;

import okhttp3.Interceptor;

//用于对外部配置的工具类
public class HttpConfig {

    //以单例模式创建 该对象
    private static final HttpConfig ourInstance = new HttpConfig();
    public String baseUrl;
    public HeaderConfig headerConfig;
    //是否使用Cookie
    public boolean useCookie = false;
    //每个 host 的最大请求数 默认15
    public int maxRequestsPerHost = 15;
    //自定义interceptors
    public List<Interceptor> interceptors;
    //自定义networkInterceptors
    public List<Interceptor> networkInterceptors;
    //Http是否采用Okhttp log打印
    public boolean httpLog;
    //Http请求连接超时，默认15s
    public long connectTimeout = 15;
    //Http请求读取超时，默认15s
    public long readTimeout = 15;
    //Http请求写入超时，默认15s
    public long writeTimeout = 15;
    /**
     * Every caller gets the same instance, so a change made by one caller is seen by all others.
     */
    public static HttpConfig getInstance() {
        return ourInstance;
    }

    private HttpConfig() {
    }
}
