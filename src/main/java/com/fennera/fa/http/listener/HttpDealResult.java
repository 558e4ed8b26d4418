package com.fennera.fa.http.listener;

import com.fennera.fa.http.livenet.CustomDealError;
import com.fennera.fa.http.model.BaseModel;

/**
 * @name HttpDealResult
 */
public abstract class HttpDealResult<T extends BaseModel> implements HttpBaseResult<T> {

    @Override
    public void onBusinessFail(String s, T baseModel) {
        dealMessage(s, baseModel);
    }

    @Override
    public void onHttpFail(String s, BaseModel baseModel) {
        dealMessage(s, baseModel);
    }

    /**
     * Both failure paths end here. A null model reports code 17 and skips global error handling.
     */
    private void dealMessage(String s, BaseModel baseModel) {
        if (baseModel == null) {
            onDealFail(s, 17);
        } else {
            // Global toast and login handling runs before the caller's onDealFail.
            CustomDealError.dealError(baseModel);
            onDealFail(s, baseModel.code());
        }
    }

    /**
     * 请求失败（业务错误或网络错误）
     */
    public abstract void onDealFail(String msg, int code);


}
