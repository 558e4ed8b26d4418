/*
 * Adds a typed data payload to the reply envelope; data stays null when the reply has none.
 */
package com.fennera.fa.http.model;

/**
 * 接口返回：带数据data
 */
public class LiveBaseModel<T> extends BaseModel {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
