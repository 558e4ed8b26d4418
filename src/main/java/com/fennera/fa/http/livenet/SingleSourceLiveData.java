/*
 * Forwards values from one swappable source LiveData, observing that source only while this
 * LiveData has active observers.
 */
package com.fennera.fa.http.livenet;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * @name SingleSourceLiveData
 */
//不允许重复添加同一个源,避免重复观察
//即避免事件的重复触发
public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    private LiveData<T> lastSource;
    /**
     * Holds the last forwarded value, so a repeated emission of the same non-null instance is
     * dropped.
     */
    private T lastData;

    /**
     * @param source the {@code LiveData} to listen to
     */
    public void setSource(@NonNull LiveData<T> source) {
        // Setting the current source again is a no-op, so the same source is never observed twice.
        if (lastSource == source) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
        lastSource = source;
        // If there are no active observers yet, onActive attaches the source later.
        if (hasActiveObservers()) {
            lastSource.observeForever(observer);
        }
    }

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T data) {
            // The check is by reference, so an equal but distinct object still passes, and null
            // values always pass.
            if (data != null && data == lastData) {
                return;
            }
            lastData = data;
            setValue(data);
        }
    };

    @Override
    protected void onActive() {
        super.onActive();
        if (lastSource != null) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
