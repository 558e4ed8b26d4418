/*
 * Sends the trade password reset SMS request and the password reset request itself, each returned
 * as LiveData of a Resource. Both wrap a FinanceService call on the Fa base URL in a
 * NetworkOnlyResource and build the body from the caller's map with creatJsonBody.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class TradeSettingSource {
    private final FinanceService financeService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl()).create(FinanceService.class);

    public LiveData<Resource<Object>> requestFaResetPasswordSms(final Map<String, Object> params) {
        // The raw LiveBaseModel type leaves the payload untyped, so callers receive
        // Resource<Object> with no typed body; requestFaResetPassword below works the same way.
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.requestFaResetPasswordSms(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Object>> requestFaResetPassword(final Map<String, Object> params) {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.requestFaResetPassword(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }
}
