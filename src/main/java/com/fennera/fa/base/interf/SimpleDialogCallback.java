/*
 * Callback that receives a dialog's result of type T.
 */
package com.fennera.fa.base.interf;

/**
 * 弹框事件回调
 */
public interface SimpleDialogCallback<T> {
    void afterEvent(T t);
}
