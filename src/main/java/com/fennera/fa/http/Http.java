/*
 * Wraps Retrofit and RxJava behind one process-wide singleton, which must be initialised through
 * init after HttpContext has been configured. get, commonGet, post and put obtain an APIService
 * from createApiService and pass the response stream to transformer or commonTransformer. Those
 * parse the body off the main thread, call back on the main thread and register the resulting
 * Disposable in HttpRequestPool under the caller's tag, so cancelByTag can stop it. Uploads and
 * downloads build a per-call OkHttp client with a progress interceptor instead. A base URL given
 * through setBaseUrl applies to the next createApiService call only.
 */
package com.fennera.fa.http;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.example.library_base.utils.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.fennera.fa.base.utils.FileUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.log.LoggerTag;
import com.fennera.fa.http.interceptor.DownloadProgressInterceptor;
import com.fennera.fa.http.interceptor.UploadProgressInterceptor;
import com.fennera.fa.http.listener.DownloadListener;
import com.fennera.fa.http.listener.HttpBaseResult;
import com.fennera.fa.http.listener.HttpCommonResult;
import com.fennera.fa.http.listener.UploadListener;
import com.fennera.fa.http.model.AbstractModel;
import com.fennera.fa.http.model.BaseModel;
import com.fennera.fa.http.service.APIService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * Http请求类
 * <p>
 * default:非文件上传使用的ApiService 数据获取等
 * upload:文件上传使用的ApiService
 * download:文件下载使用的ApiService
 */
public class Http {
    //RetrofitService 管理类
    private RetrofitManager retrofitManager = new RetrofitManager();
    //ApiService
    private APIService mApiService;
    //初始化时的baseUrl
    private String initBaseUrl;
    //baseUrl
    private String mBaseUrl;
    /**
     * Assigned only in init and stays null until then. createApiService, both progress-client
     * factories and getRetrofit all hand it to RetrofitManager.
     */
    private Context mContext;
    //是否开启Http请求Log打印
    private boolean enableLog;
    //Gson
    private Gson gson;
    //下载文件存储的文件夹地址
    private String destDir;
    //下载文件名
    private String fileName;
    //下载文件
    private File file;
    //Retrofit 缓存链表
    private Map<String, Retrofit> retrofitCaches = new HashMap<>();


    /**
     * Gson is fetched eagerly here; getGson refetches it lazily in case the provider returned null
     * at construction.
     */
    private Http() {
        gson = GsonProvider.Companion.getInstance().getGson();
    }

    private Gson getGson() {
        if (gson == null) {
            gson = GsonProvider.Companion.getInstance().getGson();
        }
        return gson;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Fails fast unless HttpContext reports it is configured, so init must follow the
        // HttpContext build step. Both URL fields start from the same config value, which is what
        // lets createApiService detect a later override.
        if (!HttpContext.getInstance().isConfig) {
            throw new IllegalStateException("HttpContext is not build.Please build the HttpContext!");
        }
        this.initBaseUrl = HttpConfig.getInstance().baseUrl;
        this.mBaseUrl = HttpConfig.getInstance().baseUrl;
        mContext = context;
        mApiService = retrofitManager.getDefaultService(context, mBaseUrl);
    }

    /**
     * 获取Http单例对象
     */
    public static Http getInstance() {
        return Http.SingleHelper.INSTANCE;
    }

    //静态内部类单例实现
    private static class SingleHelper {
        /**
         * The holder class is initialised by the JVM on the first getInstance call, so the single
         * Http instance is created lazily and exactly once.
         */
        private static final Http INSTANCE = new Http();
    }

    /**
     * 设置是否开启Http请求Log打印
     */
    public void enableLog(boolean flag) {
        this.enableLog = flag;
    }

    /**
     * 获取baseUrl
     */
    public String getBaseUrl() {
        return this.mBaseUrl;
    }

    /**
     * 创建ApiService对象 （如果要获取ApiService 接口方法上必须添加 @Url）
     */
    private APIService createApiService() {
        // An empty URL is rejected before any service is built.
        if (TextUtils.isEmpty(mBaseUrl)) {
            throw new NullPointerException("baseUrl is empty. Please set or init!");
        }
        // A URL set through setBaseUrl that differs from initBaseUrl gets a freshly built service,
        // and mBaseUrl is then reset, so the override lasts one request. Example: init with A,
        // then setBaseUrl(B); the next get goes to B and the one after goes back to A.
        if (!TextUtils.equals(mBaseUrl, initBaseUrl)) {
            APIService overrideService = retrofitManager.getDefaultService(mContext, mBaseUrl);
            mBaseUrl = initBaseUrl;
            return overrideService;
        }

        // The cached service is built here when init has not run, for example when setBaseUrl
        // supplied the first URL and so also filled initBaseUrl.
        if (mApiService == null) {
            mApiService = retrofitManager.getDefaultService(mContext, mBaseUrl);
        }
        return mApiService;
    }

    /**
     * 创建ApiService对象  带文件上传进度监听
     */
    private APIService createUploadApiService(UploadListener uploadListener) {
        if (TextUtils.isEmpty(mBaseUrl)) {
            throw new NullPointerException("baseUrl is empty. Please set or init!");
        }

        // The progress client is derived from the default client through newBuilder, so it keeps
        // that client's settings and adds only the interceptor. A new Retrofit is built on every
        // call, and mBaseUrl is read without being reset.
        OkHttpClient uploadClient = retrofitManager.getDefaultOkHttpClient(mContext)
                .newBuilder()
                .addInterceptor(new UploadProgressInterceptor(uploadListener))
                .build();

        return retrofitManager.getRetrofit(uploadClient, mBaseUrl).create(APIService.class);
    }

    /**
     * 创建ApiService对象  带文件下载进度监听
     */
    private APIService createDownloadApiService(DownloadListener downloadListener) {
        if (TextUtils.isEmpty(mBaseUrl)) {
            throw new NullPointerException("baseUrl is empty. Please set baseUrl!");
        }

        // Same construction as the upload client, with the download interceptor reporting progress
        // to the given listener.
        OkHttpClient downloadClient = retrofitManager.getDefaultOkHttpClient(mContext)
                .newBuilder()
                .addInterceptor(new DownloadProgressInterceptor(downloadListener))
                .build();

        return retrofitManager.getRetrofit(downloadClient, mBaseUrl).create(APIService.class);
    }

    /**
     * 下载文件   通过传入的url 链接 下载文件
     *
     * @param url              下载文件的url
     * @param type             下载文件类型
     * @param downloadListener 下载监听
     */
    public void downloadFile(String url, final int type, final DownloadListener downloadListener) {
        // The name and target file are kept in fields; the doOnNext below writes to this call's
        // file, so a later download does not take over the target.
        this.fileName = FileUtil.getFileName(url, type);
        //创建文件
        this.file = FileUtil.createDownloadFile(this.fileName);
        final File target = this.file;

        // The request runs on io and writeFile runs on the computation thread. The listener's
        // onDownloadCompleted and the write's onFail are therefore called on the computation
        // thread, not on main. A failed request reaches onFail on main, with the exception's
        // class name.
        createDownloadApiService(downloadListener).execDownLoadFile(url)
                .subscribeOn(Schedulers.io())//请求在IO线程中执行
                .observeOn(Schedulers.computation())//在计算线程中写文件
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doOnNext(responseBody -> writeFile(responseBody.byteStream(), target, downloadListener))
                .observeOn(AndroidSchedulers.mainThread())// 在主线程中更新UI
                .subscribe(responseBody -> { }, throwable -> downloadListener.onFail(throwable.getClass().getSimpleName()));
    }


    /**
     * 将输入流写入文件
     */
    private void writeFile(InputStream inputStream, File targetFile, DownloadListener downloadListener) {
        // Any previous file at the target path is removed first, so a new download replaces it
        // rather than mixing with old bytes.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // Both streams are closed on every path, a failed read or write included.
        try (inputStream; FileOutputStream fos = new FileOutputStream(targetFile)) {
            byte[] buf = new byte[1024];
            int ch;
            // read returns the number of bytes filled, or -1 at the end of the stream. Example: a
            // 2500-byte body is written as 1024, 1024 and 452 bytes.
            while ((ch = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
            inputStream.close();
            fos.close();
            // Completion is reported only after the whole stream has been copied.
            downloadListener.onDownloadCompleted(targetFile);

        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException because it is a subclass of
            // it. Both paths report through onFail with a fixed name and never reach
            // onDownloadCompleted.
            downloadListener.onFail("FileNotFoundException");
        } catch (IOException e) {
            downloadListener.onFail("IOException");
        }
    }

    /**
     * 设置BaseUrl
     */
    public Http setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("baseUrl is empty");
        }
        // The URL is also pushed into HttpContext. initBaseUrl is filled only if still empty, so a
        // first call before init becomes the default rather than a one-shot override.
        HttpContext.getInstance().setBaseUrl(baseUrl);
        mBaseUrl = baseUrl;
        if (TextUtils.isEmpty(initBaseUrl)) {
            initBaseUrl = baseUrl;
        }
        return this;
    }

    /**
     * GET 请求
     *
     * @param tag        本次请求的Tag（用于取消请求）
     * @param url        url
     * @param params     请求参数
     * @param httpResult 回调监听
     */
    public <T extends AbstractModel> void get(String tag, String url, Map<String, String> params, HttpBaseResult<T> httpResult) {
        // The tag ties this request to HttpRequestPool, where cancelByTag or cancelAll can dispose
        // it.
        Disposable disposable = transformer(url, createApiService().execGet(url, params), httpResult);
        HttpRequestPool.getInstance().addRequest(tag, disposable);
    }

    /**
     * GET 请求  通用  不做任何业务 请求body拿到后自己解析
     *
     * @param tag        本次请求的Tag（用于取消请求）
     * @param url        url
     * @param params     请求参数
     * @param httpResult 回调监听
     */
    public void commonGet(String tag, String url, Map<String, String> params, HttpCommonResult httpResult) {
        // The raw body string goes to the listener; no model parsing and no success check happen.
        Disposable disposable = commonTransformer(createApiService().execGet(url, params), httpResult);
        HttpRequestPool.getInstance().addRequest(tag, disposable);
    }

    /**
     * POST 请求  参数以json格式提交
     *
     * @param tag        本次请求的Tag（用于取消请求）
     * @param url        url
     * @param params     请求参数
     * @param httpResult 回调监听
     */
    public <T extends AbstractModel> void post(String tag, String url, Map<String, ?> params, HttpBaseResult<T> httpResult) {
        // Copying into a TreeMap sorts the keys, so the JSON field order is alphabetical and
        // stable. Example: {b=1, a=2} is sent as {"a":2,"b":1}. A null key makes the TreeMap
        // throw, and a null params map fails in putAll.
        Map<String, Object> map = new TreeMap<>();
        map.putAll(params);
        String encode = getGson().toJson(map);
        RequestBody body = RequestBody.create(RetrofitManager.JSON, encode);
        APIService service = createApiService();
        Disposable disposable = transformer(url, service.execPost(url, body), httpResult);
        HttpRequestPool.getInstance().addRequest(tag, disposable);
    }

    /**
     * Same body building as post, sent through execPut instead.
     */
    public <T extends AbstractModel> void put(String tag, String url, Map<String, ?> params, HttpBaseResult<T> httpResult) {
        Map<String, Object> map = new TreeMap<>();
        map.putAll(params);
        String encode = getGson().toJson(map);
        RequestBody body = RequestBody.create(RetrofitManager.JSON, encode);
        APIService service = createApiService();
        Disposable disposable = transformer(url, service.execPut(url, body), httpResult);
        HttpRequestPool.getInstance().addRequest(tag, disposable);
    }

    /**
     * 上传单个文件
     *
     * @param url            上传文件的url
     * @param uploadFile     要上传的文件路径
     * @param fileName       文件的表单字段名
     * @param params         请求参数
     * @param uploadListener 上传监听
     */
    public <T extends AbstractModel> void uploadFile(String url, String uploadFile, String fileName,
                                                     Map<String, String> params, final UploadListener<T> uploadListener) {
        //创建 RequestBody，用于封装构建RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(uploadFile);
        RequestBody requestFile = RequestBody.create(RetrofitManager.FORM, file);
        // Every plain parameter becomes a text form field added before the file part. The file
        // part's field name is the fileName argument and its file name is taken from the path.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart(fileName, file.getName(), requestFile);
        MultipartBody multipartBody = builder.build();

        // The interface receives the individual parts, not the assembled multipart body.
        List<MultipartBody.Part> parts = multipartBody.parts();

        //创建 发起请求
        createUploadApiService(uploadListener).execUploadFile(url, parts)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        // The body is read and parsed on a new thread, and the raw response is
                        // logged only when enableLog is set.
                        String response = responseBody.string();
                        if (enableLog) {
                            Log.e("http api response", response);
                        }
                        return getGson().fromJson(response, genericClass(uploadListener));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T model) throws Exception {
                // The decision between success and business failure rests on the model's own
                // success flag, not on the HTTP status.
                if (model.success()) {
                    uploadListener.onSuccess(model);
                } else {
                    uploadListener.onBusinessFail(model.message(), model);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport errors and parse errors thrown from the map step both arrive here and
                // are turned into a BaseModel by handleHttpError. This upload keeps no Disposable
                // and is not registered with HttpRequestPool.
                BaseModel model = handleHttpError(throwable, url);
                uploadListener.onHttpFail(model.message(), model);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });


    }

    /**
     * 上传多个文件  包含图片上传
     *
     * @param url            上传文件的url
     * @param filePaths      上传图片的路径数组
     */
    public <T extends AbstractModel> void uploadMultiFile(String url, String[] filePaths, final HttpBaseResult<T> httpBaseResult) {

        HashMap<String, RequestBody> photoMap = new HashMap<>();

        for (int i = 0; i < filePaths.length; i++) {
            File file = new File(filePaths[i]);
            // Paths that do not exist are skipped without any callback.
            if (file.exists()){
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                // 每个文件的key带上各自的文件名，这样可以一次上传多张
                String key = "file\"; filename=\"" + file.getName() + "\"";
                // The key smuggles the file name into the part header, so every part is named
                // "file" with its own filename. Example: "/x/a.jpg" gives the key file";
                // filename="a.jpg". Two paths with the same file name share one key, and the later
                // one overwrites the earlier.
                photoMap.put(key, requestFile);
            }
        }

        // Goes through createApiService, so a pending one-shot base URL from setBaseUrl is
        // consumed here.
        createApiService().execUploadMultiFile(url, photoMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        String response = responseBody.string();
                        return getGson().fromJson(response, genericClass(httpBaseResult));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T model) throws Exception {
                        if (model.success()) {
                            httpBaseResult.onSuccess(model);
                        } else {
                            httpBaseResult.onBusinessFail(model.message(), model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseModel model = handleHttpError(throwable, url);
                        httpBaseResult.onHttpFail(model.message(), model);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 请求返回数据处理
     *
     * @param url        请求地址
     * @param o          Observable 请求被观察者
     * @param httpResult 返回数据监听
     */
    private <T extends AbstractModel> Disposable transformer(String url, Observable<ResponseBody> o,
                                                             final HttpBaseResult<T> httpResult) {
        // Reading and parsing the body run on io threads; only the listener callbacks below switch
        // to the main thread.
        return o.subscribeOn(Schedulers.io())//指定前面的所有操作符都发生在IO线程，与observeOn()方法互补
                .observeOn(Schedulers.io())// obserserOn()方法用于指定后面的操作符发生在什么线程。
                .map(new Function<ResponseBody, T>() {// 转化
                    @Override
                    public T apply(ResponseBody body) throws Exception {
                        String response = body.string();
                        // The target class comes from the listener's declared type argument
                        // through genericClass.
                        return getGson().fromJson(response, genericClass(httpResult));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // 这里用于在中间加上一个线程切换
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T model) throws Exception {
                        if (model.success()) {
                            httpResult.onSuccess(model);
                        } else {
                            httpResult.onBusinessFail(model.message(), model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Converts any failure into a coded BaseModel, so onHttpFail always
                        // receives a message and a model.
                        BaseModel model = handleHttpError(throwable, url);
                        httpResult.onHttpFail(model.message(), model);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    // 不做任何业务 请求body拿到后自己解析 谨慎使用
    private Disposable commonTransformer(Observable<ResponseBody> o, final HttpCommonResult httpResult) {
        // No Gson is involved. Errors are reported as throwable.toString with the fixed code -1
        // instead of going through handleHttpError.
        return o.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, String>() {// 转化
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return body.string();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        httpResult.onSuccess(string);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        httpResult.onHttpFail(throwable.toString(), -1);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 获取当前类继承父类的范型
     */
    @SuppressWarnings("unchecked")
    private <T extends AbstractModel> Class<? extends T> genericClass(HttpBaseResult<T> httpResult) {
        Type type;
        // The model type is read from the listener's class. If the class implements interfaces,
        // the first one is used; otherwise its generic superclass is used. Example: a listener
        // class whose first interface is HttpBaseResult<UserModel> yields UserModel.
        Type[] types = httpResult.getClass().getGenericInterfaces();
        if (types.length <= 0) {
            Type superType = httpResult.getClass().getGenericSuperclass();
            // This cast requires the superclass to be parameterized, so the listener class must
            // name its model type directly, for instance as an anonymous subclass with a concrete
            // type argument.
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        } else {
            type = types[0];
        }
        if (type instanceof ParameterizedType) {
            return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // A type that is not parameterized is returned as the class itself.
        return (Class<T>) type;
    }

    private BaseModel handleHttpError(Throwable e, String url) {
        BaseModel model = new BaseModel();
        Logger.e("handleHttpError", url, e);
        // The checks run in order and the first match sets the code: parse errors give 10,
        // ClassCastException 11, ConnectException 12, SSL handshake 13, connect timeout 14, socket
        // timeout 15 and unknown host 16. Anything unmatched gives 17.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            model.setCode(10);
            model.setMessage("解析异常");
        } else if (e instanceof ClassCastException) {
            model.setCode(11);
            model.setMessage("转换异常");
        } else if (e instanceof ConnectException) {
            model.setCode(12);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：12");
        } else if (e instanceof SSLHandshakeException) {
            model.setCode(13);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：13");
        } else if (e instanceof ConnectTimeoutException) {
            model.setCode(14);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：14");
        } else if (e instanceof SocketTimeoutException) {
            model.setCode(15);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：15");
        } else if (e instanceof UnknownHostException) {
            model.setCode(16);
            model.setMessage("无网络");
        } else if (e instanceof HttpException) {//一些http错误码
            // The HTTP status is kept as the code. Example: a 404 response gives code 404 with a
            // message ending in ":404".
            int code = ((HttpException) e).code();

            model.setCode(code);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试:" + code);


        } else {
            model.setCode(17);
            model.setMessage("网络状态不佳,建议切换网络,再次尝试");
        }
        return model;
    }


    /**
     * 通过设置Tag的方式，取消某个对应的TAG的所有的网络请求，用于没必要的请求和减少流量
     */
    public void cancelByTag(String tag) {
        // Only requests registered with a tag can be cancelled this way; uploads and downloads are
        // not registered.
        HttpRequestPool.getInstance().cancelRequest(tag);
    }

    /**
     * 直接取消所有的网络请求
     */
    public void cancelAll() {
        HttpRequestPool.getInstance().cancelAllRequest();
    }


    /**
     * 获取Retrofit对象
     *
     * @param url 服务器host
     * @return Retrofit
     */
    public Retrofit getRetrofit(String url) {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        Retrofit retrofit;
        // Retrofit instances are cached per URL in retrofitCaches. That map is separate from the
        // services used by get, post and put, which do not consult it.
        if (retrofitCaches.get(url) != null) {
            Logger.d(LoggerTag.TAG_API, "getRetrofit--使用缓存");
            retrofit = retrofitCaches.get(url);
        } else {
            retrofit = retrofitManager.getRetrofit(retrofitManager.getDefaultOkHttpClient(mContext), url);
            Logger.d(LoggerTag.TAG_API, "getRetrofit--创建新的");
            retrofitCaches.put(url, retrofit);
        }
        return retrofit;
    }

    /**
     * 创建json格式的请求体
     *
     * @param params 参数
     */
    public RequestBody creatJsonBody(Map<String, ?> params) {
        // Unlike post, the keys are not sorted; the map is serialised in its own iteration order.
        return RequestBody.create(RetrofitManager.JSON, getGson().toJson(params));
    }

}
