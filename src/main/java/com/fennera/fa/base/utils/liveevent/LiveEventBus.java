package com.fennera.fa.base.utils.liveevent;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于LiveData的事件总线：每个key一个LiveData，观察者收到最新的值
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
        with(key).postValue(value);
    }

    public static class MyMutableLiveData<T> extends MutableLiveData<T> {
        public MyMutableLiveData() {
        }
    }
}
