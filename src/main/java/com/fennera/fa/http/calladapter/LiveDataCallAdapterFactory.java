/*
 * Lets Retrofit service methods return LiveData by handing Retrofit a LiveDataCallAdapter built
 * for the LiveData's element type. Other return types are left to later factories.
 */
package com.fennera.fa.http.calladapter;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 返回类型为LiveData<LiveBaseModel<T>>的接口使用LiveDataCallAdapter
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so it asks the next
        // registered factory.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized as LiveData<LiveBaseModel<T>>");
        }
        // For LiveData<LiveBaseModel<User>> this yields LiveBaseModel<User>, the type handed to
        // the adapter.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new LiveDataCallAdapter<>(responseType);
    }
}
