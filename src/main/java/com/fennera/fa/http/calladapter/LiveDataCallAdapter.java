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

/**
 * Turns a Call into LiveData that emits one value: the body, or a LiveBaseModel describing the
 * status or failure. R must accept a LiveBaseModel, because the fallback values are cast to R.
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {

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
            // Makes the request go out only on the first activation. Later reactivations keep the
            // last value and send nothing.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            R body = response.body();
                            String path = call.request().url().toString();
                            // A non-2xx response has no body here. The HTTP status is then used as
                            // both code and message, e.g. 404 gives code 404 and message "404".
                            if (body == null) {
                                //200 ,body为空。非200，一定为空
                                LiveBaseModel liveData = new LiveBaseModel();
                                liveData.setCode(response.code());
                                liveData.setMessage(String.valueOf(response.code()));
                                body = (R) liveData;
                            }

                            // The callback runs off the main thread, so the value is posted rather
                            // than set.
                            postValue(body);
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            String path = call.request().url().toString();
                            LiveBaseModel liveData = new LiveBaseModel();
                            handleHttpError(t, liveData, path);
                            R body = (R) liveData;
                            postValue(body);
                        }
                    });
                }
            }
        };
    }

    /**
     * Maps a failure to a code. Local codes 10–17 stay below HTTP status codes, so they never
     * clash with the status passed on for HttpException. Specific types are checked before the
     * catch-all.
     */
    private void handleHttpError(Throwable t, LiveBaseModel liveData, String path) {
        if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof JsonSyntaxException
                || t instanceof JsonSerializer
                || t instanceof NotSerializableException
                || t instanceof ParseException) {
            liveData.setCode(10);
            liveData.setMessage("解析异常");
        } else if (t instanceof ClassCastException) {
            liveData.setCode(11);
            liveData.setMessage("转换异常");
        } else if (t instanceof ConnectException) {
            liveData.setCode(12);
            liveData.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：12");
        } else if (t instanceof SSLHandshakeException) {
            liveData.setCode(13);
            liveData.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：13");
        } else if (t instanceof ConnectTimeoutException) {
            liveData.setCode(14);
            liveData.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：14");
        } else if (t instanceof SocketTimeoutException) {
            liveData.setCode(15);
            liveData.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：15");
        } else if (t instanceof UnknownHostException) {
            liveData.setCode(16);
            liveData.setMessage("无网络");
        } else if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            liveData.setCode(code);
            liveData.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试:" + code);
        } else {
            liveData.setCode(17);
            liveData.setMessage("网络状态不佳,建议切换网络,再次尝试");
        }
    }
}
