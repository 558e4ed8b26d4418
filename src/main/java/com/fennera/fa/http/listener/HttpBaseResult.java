/*
 * Callbacks for a model-based request: success, a business failure carrying the model, or an HTTP
 * failure with a base model.
 */
package com.fennera.fa.http.listener;

import com.fennera.fa.http.model.AbstractModel;
import com.fennera.fa.http.model.BaseModel;

/**
 * @name HttpBaseResult
 */
public interface HttpBaseResult<T extends AbstractModel> {

    void onSuccess(T model);

    void onBusinessFail(String message, T model);

    void onHttpFail(String message, BaseModel baseModel);
}
