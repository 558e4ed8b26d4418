/*
 * Runs a single network call and exposes its outcome as LiveData of Resource, which reports
 * loading first and then error or success. Subclasses supply the call through createCall and may
 * override transformRequestType and saveCallResult. Setup and response handling run on the main
 * thread, while conversion and saving run on a worker thread before the success value is posted
 * back.
 */
package com.fennera.fa.http.livenet;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.fennera.fa.base.utils.ThreadManager;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.log.LoggerTag;
import com.fennera.fa.http.model.LiveBaseModel;

/**
 * @name NetworkOnlyResource
 * 只有网络请求操作,不会和数据库有交互,里面的数据可能是方法返回的base,也可能是base中的data
 */
public abstract class NetworkOnlyResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    private final ThreadManager threadManager = ThreadManager.getInstance();

    /**
     * The request starts during construction, hopping to the UI thread when built elsewhere,
     * because setValue and addSource must run on the main thread.
     */
    public NetworkOnlyResource() {
        if (threadManager.isInMainThread()) {
            init();
        } else {
            threadManager.runOnUIThread(this::init);
        }
    }

    private void init() {
        result.setValue(Resource.loading(null));
        fetchFromNetwork();
    }

    @MainThread
    private void fetchFromNetwork() {
        final LiveData<RequestType> apiResponse = createCall();
        // The source is removed on its first emission, so only one response is handled per
        // resource.
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (response != null) {
                // A LiveBaseModel reporting failure goes through CustomDealError and becomes an
                // error carrying the model's code, skipping transformation.
                if (response instanceof LiveBaseModel) {
                    LiveBaseModel model = (LiveBaseModel) response;
                    int code = model.code;
                    if (!model.success()) {
                        CustomDealError.dealError(model);
                        result.setValue(Resource.error(code, null));
                        return;
                    }
                }
                // Non-model responses and successful models are transformed off the main thread,
                // which is why postValue rather than setValue delivers the success.
                threadManager.runOnWorkThread(() -> {
                    ResultType result = transformRequestType(response);
                    // A null from transformRequestType, which is the default, falls back to the
                    // model's data field.
                    if (result == null) {
                        //为了兼容多数的接口,将base的data返回给调用方
                        result = transformDefault(response);
                    }
                    // A failing saveCallResult is only logged, and success is still posted.
                    try {
                        saveCallResult(result);
                    } catch (Exception exception) {
                        Logger.e(LoggerTag.TAG_API, "saveCallResult failed:" + exception.toString());
                    }
                    this.result.postValue(Resource.success(result));
                });
            } else {//此处返回给UI失败回调
                // A null response becomes an error with code -1.
                result.setValue(Resource.error(-1, null));
            }
        });
    }

    @Nullable
    private ResultType transformDefault(RequestType response) {
        if (response instanceof LiveBaseModel) {
            LiveBaseModel baseModel = (LiveBaseModel) response;
            Object data = baseModel.getData();
            if (data != null) {
                return (ResultType) data;
            }
        }
        return null;
    }

    protected void saveCallResult(@Nullable ResultType item) {
    }

    protected ResultType transformRequestType(RequestType result) {
        return null;
    }

    @NonNull
    protected abstract LiveData<RequestType> createCall();

    @MainThread
    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

}
