/*
 * Raw string callbacks for success, or for failure with a code.
 */
package com.fennera.fa.http.listener;

/**
 * @name HttpCommonResult
 */
public interface HttpCommonResult {
    void onSuccess(String result);

    void onHttpFail(String result , int code);
}
