/*
 * Merges business and HTTP failures into one onDealFail callback, running the global error
 * handling first whenever a model is present.
 */
package com.fennera.fa.http.listener;

import com.fennera.fa.http.livenet.CustomDealError;
import com.fennera.fa.http.model.BaseModel;

/**
 * @name HttpDealResult
 */
public abstract class HttpDealResult<T extends BaseModel> implements HttpBaseResult<T> {

    @Override
    public void onBusinessFail(String message, T baseModel) {
        dealMessage(message, baseModel);
    }

    @Override
    public void onHttpFail(String message, BaseModel baseModel) {
        dealMessage(message, baseModel);
    }

    private void dealMessage(String message, BaseModel baseModel) {
        // Without a model, the code passed on is the fixed value 17; otherwise the model is
        // handled by CustomDealError and its own code is passed.
        if (baseModel == null) {
            onDealFail(message, 17);
        } else {
            CustomDealError.dealError(baseModel);
            onDealFail(message, baseModel.code());
        }
    }

    /**
     * 请求失败（业务错误或网络错误）
     */
    public abstract void onDealFail(String msg, int code);


}
