/*
 * Event bus keyed by string. with() creates one MyMutableLiveData per key on first use inside a
 * synchronized lookup, and post() sends through postValue. Observers get only values set after
 * they subscribed. The version counter in MyMutableLiveData filters out the stored value that
 * LiveData would otherwise redeliver on subscription.
 */
package com.fennera.fa.base.utils.liveevent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于LiveData的事件总线：每个key一个LiveData，观察者只收到开始观察之后发出的值
 */
public class LiveEventBus {

    private static final LiveEventBus instance = new LiveEventBus();
    private final Map<String, MyMutableLiveData<Object>> bus = new HashMap<>();

    public static LiveEventBus getInstance() {
        return instance;
    }

    @SuppressWarnings("rawtypes")
    public synchronized MyMutableLiveData with(String key) {
        MyMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new MyMutableLiveData<>();
            bus.put(key, liveData);
        }
        return liveData;
    }

    @SuppressWarnings("unchecked")
    public void post(String key, Object value) {
        // postValue reaches setValue on the main thread, which bumps the version. Several posts
        // made before that runs merge into the last value.
        with(key).postValue(value);
    }

    public static class MyMutableLiveData<T> extends MutableLiveData<T> {
        // 每次setValue加一，观察者记下开始观察时的版本
        private int mVersion;

        public MyMutableLiveData() {
        }

        @Override
        public void setValue(T value) {
            mVersion++;
            super.setValue(value);
        }

        /**
         * 不回放开始观察之前的值：只转发版本比观察时新的值
         */
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            // For example, if the version is 3 at subscription, the stored value redelivered on
            // start is dropped because 3 is not above 3. The next setValue makes the version 4,
            // and that value passes.
            final int startVersion = mVersion;
            super.observe(owner, new Observer<T>() {
                private int seenVersion = startVersion;

                @Override
                public void onChanged(T t) {
                    if (mVersion > seenVersion) {
                        seenVersion = mVersion;
                        observer.onChanged(t);
                    }
                }
            });
        }
    }
}
