/*
 * Turns a Retrofit Call into a LiveData that runs the request the first time the LiveData gains an
 * active observer, then posts one result. A response with a body posts that body. An empty body,
 * or a failure sorted into a code and message by handleHttpError, is replaced by a LiveBaseModel.
 * These substitutes are cast to R without a check, so observers can only read them without a
 * ClassCastException when R is LiveBaseModel or one of its supertypes.
 */
package com.fennera.fa.http.calladapter;

import android.net.ParseException;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.fennera.fa.http.model.LiveBaseModel;

import java.io.NotSerializableException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {

    /**
     * Retrofit asks for this type to choose the converter that parses the body.
     */
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(final Call<R> call) {
        return new LiveData<R>() {
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet lets only the first activation enqueue the call. Later activations
                // send no new request and simply get the last posted value again, which also
                // avoids enqueuing a Retrofit Call twice, since Retrofit throws
                // IllegalStateException for that.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            R body = response.body();
                            String path = call.request().url().toString();
                            // Retrofit gives a null body for every non-2xx response and for
                            // 204/205. Example: a 404 posts a model with code 404 and message
                            // "404".
                            if (body == null) {
                                //200 ,body为空。非200，一定为空
                                LiveBaseModel model = new LiveBaseModel();
                                model.setCode(response.code());
                                model.setMessage(String.valueOf(response.code()));
                                body = (R) model;
                            }

                            // postValue may be called from any thread; LiveData applies the value
                            // on the main thread.
                            postValue(body);
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            String path = call.request().url().toString();
                            LiveBaseModel model = new LiveBaseModel();
                            handleHttpError(t, model, path);
                            postValue((R) model);
                        }
                    });
                }
            }
        };
    }

    /**
     * The checks run top to bottom and the first match decides. Fixed codes 10 to 16 mark the
     * listed failures, and 17 marks anything else. An HttpException instead carries its own HTTP
     * status, which is always 100 or more, so it never overlaps the fixed codes. Example: a
     * SocketTimeoutException gives code 15.
     */
    private void handleHttpError(Throwable t, LiveBaseModel model, String path) {
        if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof JsonSyntaxException
                || t instanceof JsonSerializer
                || t instanceof NotSerializableException
                || t instanceof ParseException) {
            model.setCode(10);
            model.setMessage("解析异常");
        } else if (t instanceof ClassCastException) {
            model.setCode(11);
            model.setMessage("转换异常");
        } else if (t instanceof ConnectException) {
            model.setCode(12);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：12");
        } else if (t instanceof SSLHandshakeException) {
            model.setCode(13);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：13");
        } else if (t instanceof ConnectTimeoutException) {
            model.setCode(14);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：14");
        } else if (t instanceof SocketTimeoutException) {
            model.setCode(15);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：15");
        } else if (t instanceof UnknownHostException) {
            model.setCode(16);
            model.setMessage("无网络");
        } else if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            model.setCode(code);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试:" + code);
        } else {
            model.setCode(17);
            model.setMessage("网络状态不佳,建议切换网络,再次尝试");
        }
    }
}
